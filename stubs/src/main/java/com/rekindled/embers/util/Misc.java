// Stand-in for Embers: utility methods, among them the repair ingredient lookup used by Embers' repair tools.
package com.rekindled.embers.util;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Ingredient;

public class Misc {
    public static Ingredient getRepairIngredient(Item item) {
        // Without a known material, Embers repairs an item with another of the same item.
        return Ingredient.m_43929_(item);
    }
}
