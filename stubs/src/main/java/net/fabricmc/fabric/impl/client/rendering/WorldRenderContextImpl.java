// Stand-in for Fabric API (Forgified/Sinytra): the world render context kept on the level renderer.
package net.fabricmc.fabric.impl.client.rendering;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.Entity;

public final class WorldRenderContextImpl {
    private ClientLevel world;
    private Entity entity;
}
