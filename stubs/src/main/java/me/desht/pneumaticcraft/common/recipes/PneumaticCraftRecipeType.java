// Stand-in for PneumaticCraft: its recipe types, which list their recipes from a level's recipe manager.
package me.desht.pneumaticcraft.common.recipes;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

public class PneumaticCraftRecipeType<T extends Recipe<?>> implements RecipeType<T> {
    private final String name;

    public PneumaticCraftRecipeType(String name) {
        this.name = name;
    }

    public Map<ResourceLocation, T> getRecipes(Level level) {
        Map<ResourceLocation, T> recipes = new LinkedHashMap<>();
        // With no level there is no recipe manager, so nothing is listed.
        if (level == null) {
            return recipes;
        }
        for (T recipe : level.m_7465_().m_44013_(this)) {
            recipes.put(recipe.m_6423_(), recipe);
        }
        return recipes;
    }

    @Override
    public String toString() {
        return "pneumaticcraft:" + name;
    }
}
