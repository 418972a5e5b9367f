// Stand-in for Blue Skies: the client handler that plays dungeon ambience around the local player.
package com.legacy.blue_skies.client.audio.ambient;

import net.minecraft.client.player.LocalPlayer;

public class DungeonAmbientSoundHandler {
    // Kept across sessions by the real mod, which is what holds on to the old player after logout.
    private LocalPlayer player;

    public DungeonAmbientSoundHandler(LocalPlayer player) {
        this.player = player;
    }
}
