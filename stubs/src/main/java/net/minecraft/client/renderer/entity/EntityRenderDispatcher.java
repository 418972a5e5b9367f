// Stand-in for Minecraft: holds the entity renderers (player renderers by skin model name).
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.player.Player;

public class EntityRenderDispatcher {
    private Map<String, EntityRenderer<? extends Player>> f_114363_ = new HashMap<>(); // playerRenderers

    /** Registers the player renderer of a skin model ("default" or "slim"). */
    public void registerPlayerRenderer(String skinModel, EntityRenderer<? extends Player> renderer) {
        f_114363_.put(skinModel, renderer);
    }
}
