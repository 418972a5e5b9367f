// Stand-in for Mowzie's Mobs: the first-person Gecko player renderer and its static animated player.
package com.bobmowzie.mowziesmobs.client.render.entity.player;

import net.minecraft.world.entity.player.Player;

public class GeckoFirstPersonRenderer {
    // The real field holds a GeckoPlayer wrapper around the local player; kept after logout.
    public static Player GECKO_PLAYER_FIRST_PERSON;
}
