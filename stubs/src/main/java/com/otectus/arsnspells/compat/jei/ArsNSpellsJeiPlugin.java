// Stand-in for Ars 'n' Spells: its JEI plugin, which scans the Arcane Anvil recipes once JEI is up.
package com.otectus.arsnspells.compat.jei;

import io.redspace.ironsspellbooks.jei.ArcaneAnvilJeiRecipe;
import io.redspace.ironsspellbooks.jei.JeiPlugin;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.resources.ResourceLocation;

public class ArsNSpellsJeiPlugin implements IModPlugin {
    // Recipes this plugin hid from the running JEI.
    public static final List<ArcaneAnvilJeiRecipe> HIDDEN_AT_RUNTIME = new ArrayList<>();

    @Override
    public ResourceLocation getPluginUid() {
        return ResourceLocation.m_214293_("arsnspells", "jei_plugin");
    }

    /** Walks every Arcane Anvil recipe and hides the proxy-only ones. */
    @Override
    public void onRuntimeAvailable(IJeiRuntime runtime) {
        for (ArcaneAnvilJeiRecipe recipe : JeiPlugin.ARCANE_ANVIL_RECIPES) {
            if (IronsProxyRecipeHider.isProxyRecipe(recipe)) {
                HIDDEN_AT_RUNTIME.add(recipe);
            }
        }
    }
}
