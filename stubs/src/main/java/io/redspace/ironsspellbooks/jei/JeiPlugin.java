// Stand-in for Iron's Spells 'n Spellbooks: its JEI plugin, registering the Arcane Anvil recipes.
package io.redspace.ironsspellbooks.jei;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.resources.ResourceLocation;

public class JeiPlugin implements IModPlugin {
    public static final RecipeType<ArcaneAnvilJeiRecipe> ARCANE_ANVIL_RECIPE_TYPE =
            RecipeType.create("irons_spellbooks", "arcane_anvil", ArcaneAnvilJeiRecipe.class);
    // The Arcane Anvil display recipes the mod computes from its spells and upgrade orbs.
    public static final List<ArcaneAnvilJeiRecipe> ARCANE_ANVIL_RECIPES = new ArrayList<>();

    @Override
    public ResourceLocation getPluginUid() {
        return ResourceLocation.m_214293_("irons_spellbooks", "jei_plugin");
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        registration.addRecipes(ARCANE_ANVIL_RECIPE_TYPE, new ArrayList<>(ARCANE_ANVIL_RECIPES));
    }
}
