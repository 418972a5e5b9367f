// Stand-in for CustomNPCs: base of the client overlay controllers, holding the player they draw for.
package noppes.npcs.client.controllers;

import net.minecraft.world.entity.player.Player;

public abstract class PlayerOverlayController {
    protected Player player;
}
