// Stand-in for Ars 'n' Spells: tells which Iron's Arcane Anvil recipes only exist for its proxy spells.
package com.otectus.arsnspells.compat.jei;

import io.redspace.ironsspellbooks.jei.ArcaneAnvilJeiRecipe;

public final class IronsProxyRecipeHider {
    private IronsProxyRecipeHider() {
    }

    static boolean isProxyRecipe(ArcaneAnvilJeiRecipe recipe) {
        String spellId = recipe.getSpellId();
        return spellId != null && spellId.startsWith("arsnspells:");
    }
}
