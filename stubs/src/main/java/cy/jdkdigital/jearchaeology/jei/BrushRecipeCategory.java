// Stand-in for JEArchaeology: the JEI category of brushing loot, sampled from each loot table.
package cy.jdkdigital.jearchaeology.jei;

import com.mojang.datafixers.util.Pair;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;

// No lambdas in this class: lambda$getAllRecipes$1 is written out by name, as the mixin targets it.
public class BrushRecipeCategory {
    // Brushable loot: loot table id to (brushable block item, its loot table).
    public static final Map<ResourceLocation, Pair<ItemStack, LootTable>> BRUSHABLE_LOOT = new LinkedHashMap<>();
    private static final int SAMPLES = 20;

    public static List<BrushRecipe> getAllRecipes(ServerLevel level, LootParams params) {
        List<BrushRecipe> recipes = new ArrayList<>();
        BRUSHABLE_LOOT.forEach(new BiConsumer<ResourceLocation, Pair<ItemStack, LootTable>>() {
            @Override
            public void accept(ResourceLocation lootTableId, Pair<ItemStack, LootTable> entry) {
                lambda$getAllRecipes$1(level, params, recipes, lootTableId, entry);
            }
        });
        return recipes;
    }

    /** Rolls the loot table several times and keeps one stack per distinct item seen. */
    private static void lambda$getAllRecipes$1(ServerLevel level, LootParams params, List<BrushRecipe> recipes,
                                               ResourceLocation lootTableId, Pair<ItemStack, LootTable> entry) {
        LootTable table = entry.getSecond();
        List<ItemStack> drops = new ArrayList<>();
        for (int sample = 0; sample < SAMPLES; sample++) {
            ObjectArrayList<ItemStack> rolled = table.m_287195_(params);
            for (ItemStack stack : rolled) {
                if (!containsItem(drops, stack)) {
                    drops.add(stack);
                }
            }
        }
        recipes.add(new BrushRecipe(lootTableId, entry.getFirst(), drops));
    }

    private static boolean containsItem(List<ItemStack> stacks, ItemStack stack) {
        for (ItemStack existing : stacks) {
            if (existing.m_41720_() == stack.m_41720_()) {
                return true;
            }
        }
        return false;
    }

    public record BrushRecipe(ResourceLocation lootTable, ItemStack brushable, List<ItemStack> drops) {
    }
}
