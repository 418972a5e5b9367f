// Stand-in for Ice and Fire: the client world-render context used to draw pathfinding debug.
package com.github.alexthe666.iceandfire.pathfinding.raycoms;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.ItemStack;

public class WorldEventContext {
    public static final WorldEventContext INSTANCE = new WorldEventContext();

    ClientLevel clientLevel;
    LocalPlayer clientPlayer;
    ItemStack mainHandItem = ItemStack.f_41583_;
    // A MultiBufferSource in the real mod.
    Object bufferSource;
    PoseStack poseStack;
}
