// Stand-in for Structurize: the render context filled on each level render stage.
package com.ldtteam.structurize.client.rendercontext;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.ItemStack;

public class WorldEventRenderContext {
    public static final WorldEventRenderContext INSTANCE = new WorldEventRenderContext();

    // A RenderLevelStageEvent and a MultiBufferSource in the real mod.
    private Object stageEvent;
    private Object bufferSource;
    private PoseStack poseStack;
    private ClientLevel clientLevel;
    private LocalPlayer clientPlayer;
    private ItemStack mainHandItem = ItemStack.f_41583_;
}
