// Stand-in for Mana and Artifice: an item whose tier comes from the recipe that makes it.
package com.mna.api.items;

import com.mna.api.recipes.IMARecipe;

import java.util.Map;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;

public interface ITieredItem<T> {
    int getCachedTier();

    void setCachedTier(int tier);

    /** Scans every recipe of the level for those making this item: the lowest M&A tier (0 when the first is another
     *  kind of recipe, -2 with none); a stack with one enchantment needs a recipe giving exactly that one. Plain
     *  stacks' answers are cached per item. */
    default int getTier(Level level, ItemStack stack) {
        Map<Enchantment, Integer> enchantments = EnchantmentHelper.m_44831_(stack);
        if (enchantments.isEmpty() && getCachedTier() != -1) {
            return getCachedTier();
        }
        Recipe<?> best = null;
        for (Recipe<?> recipe : level.m_7465_().m_44051_()) {
            ItemStack result = recipe.m_8043_(level.m_9598_());
            if (result.m_41720_() != stack.m_41720_()
                    || enchantments.size() == 1 && !EnchantmentHelper.m_44831_(result).equals(enchantments)) {
                continue;
            }
            if (best == null || best instanceof IMARecipe kept && recipe instanceof IMARecipe mna && mna.getTier() < kept.getTier()) {
                best = recipe;
            }
        }
        int tier = best == null ? -2 : best instanceof IMARecipe mna ? mna.getTier() : 0;
        if (enchantments.isEmpty()) {
            setCachedTier(tier);
        }
        return tier;
    }
}
