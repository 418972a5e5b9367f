// Stand-in for Iron's Spells 'n Spellbooks: the player animation modifier singleton, which keeps the animated player.
package io.redspace.ironsspellbooks.render.animation;

import net.minecraft.world.entity.player.Player;

public class IronsAdjustmentModifier {
    private static IronsAdjustmentModifier INSTANCE = new IronsAdjustmentModifier();
    private Player player;
}
