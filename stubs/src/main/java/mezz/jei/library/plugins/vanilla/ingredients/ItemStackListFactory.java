// Stand-in for JEI: builds the item ingredient list from the creative tabs, then the item registry.
package mezz.jei.library.plugins.vanilla.ingredients;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mezz.jei.api.ingredients.subtypes.UidContext;
import mezz.jei.common.util.StackHelper;

import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class ItemStackListFactory {
    private static final Logger LOGGER = LogManager.getLogger();

    private ItemStackListFactory() {
    }

    public static List<ItemStack> create(StackHelper stackHelper, FeatureFlagSet enabledFeatures) {
        List<ItemStack> output = new ArrayList<>();
        Set<Object> known = new HashSet<>();
        for (CreativeModeTab tab : CreativeModeTabs.m_257478_()) {
            addFromTab(tab.m_261235_(), String.valueOf(tab), tab, stackHelper, output, known);
        }
        addItemsFromRegistries(stackHelper, output, known, enabledFeatures);
        return output;
    }

    private static void addFromTab(Collection<ItemStack> stacks, String name, CreativeModeTab tab,
                                   StackHelper stackHelper, List<ItemStack> output, Set<Object> known) {
        int added = 0;
        for (ItemStack stack : stacks) {
            Object uid = safeGetUid(stackHelper, stack);
            if (uid != null && known.add(uid)) {
                output.add(stack);
                added++;
            }
        }
        LOGGER.debug("Added {} item stacks from creative tab {}", added, name);
    }

    // Feature flags are not modelled by the stand-ins: every registered item counts as enabled.
    private static void addItemsFromRegistries(StackHelper stackHelper, List<ItemStack> output, Set<Object> known,
                                               FeatureFlagSet enabledFeatures) {
        for (Item item : ForgeRegistries.ITEMS.getValues()) {
            ItemStack stack = new ItemStack(item);
            Object uid = safeGetUid(stackHelper, stack);
            if (uid != null && known.add(uid)) {
                output.add(stack);
            }
        }
    }

    private static Object safeGetUid(StackHelper stackHelper, ItemStack stack) {
        try {
            return stackHelper.getUniqueIdentifierForStack(stack, UidContext.Ingredient);
        } catch (RuntimeException | LinkageError e) {
            LOGGER.error("Failed to get unique identifier for stack {}", stack, e);
            return null;
        }
    }
}
