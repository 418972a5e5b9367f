// Stand-in for Tinkers' Construct: its JEI plugin, which removes tool and part material variants at runtime.
package slimeknights.tconstruct.plugin.jei;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.runtime.IIngredientManager;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class JEIPlugin implements IModPlugin {
    private static final TagKey<Item> MODIFIABLE = ItemTags.create(ResourceLocation.m_214293_("tconstruct", "modifiable"));
    private static final TagKey<Item> PARTS = ItemTags.create(ResourceLocation.m_214293_("tconstruct", "parts"));

    @Override
    public ResourceLocation getPluginUid() {
        return ResourceLocation.m_214293_("tconstruct", "jei_plugin");
    }

    /** Every tagged (material) tool or part stack of the creative tabs is removed; JEI re-filters for each removal. */
    @Override
    public void onRuntimeAvailable(IJeiRuntime runtime) {
        IIngredientManager manager = runtime.getIngredientManager();
        List<ItemStack> variants = new ArrayList<>();
        for (CreativeModeTab tab : CreativeModeTabs.m_257478_()) {
            for (ItemStack stack : tab.m_261235_()) {
                if ((stack.m_204117_(MODIFIABLE) || stack.m_204117_(PARTS)) && stack.m_41782_()) {
                    variants.add(stack);
                }
            }
        }
        manager.removeIngredientsAtRuntime(VanillaTypes.ITEM_STACK, variants);
    }
}
