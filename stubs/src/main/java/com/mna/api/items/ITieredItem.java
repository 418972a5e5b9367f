// Stand-in for Mana and Artifice: an item whose tier comes from the recipe that makes it.
package com.mna.api.items;

import com.mna.api.recipes.IMARecipe;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.Level;

public interface ITieredItem<T> {
    int getCachedTier();

    void setCachedTier(int tier);

    /** Scans every recipe of the level for one making this item; the answer is cached per item. */
    default int getTier(Level level, ItemStack stack) {
        if (getCachedTier() != -1) {
            return getCachedTier();
        }
        int tier = 0;
        for (Recipe<?> recipe : level.m_7465_().m_44051_()) {
            if (recipe instanceof IMARecipe mnaRecipe
                    && recipe.m_8043_(level.m_9598_()).m_41720_() == stack.m_41720_()) {
                tier = mnaRecipe.getTier();
                break;
            }
        }
        setCachedTier(tier);
        return tier;
    }
}
