// Stand-in for Iron's Spells 'n Spellbooks: client-side magic state, with the cached spell selection.
package io.redspace.ironsspellbooks.player;

import io.redspace.ironsspellbooks.gui.overlays.SpellSelectionManager;

import net.minecraft.client.Minecraft;

public class ClientMagicData {
    // Built for one player instance and kept until cleared.
    private static SpellSelectionManager spellSelectionManager;

    public static SpellSelectionManager getSpellSelectionManager() {
        if (spellSelectionManager == null) {
            spellSelectionManager = new SpellSelectionManager(Minecraft.m_91087_().f_91074_);
        }
        return spellSelectionManager;
    }
}
