// Stand-in for Iron's Spells 'n Spellbooks: the client's spell wheel selection for one player.
package io.redspace.ironsspellbooks.gui.overlays;

import net.minecraft.world.entity.player.Player;

public class SpellSelectionManager {
    private final Player player;

    public SpellSelectionManager(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}
