// Stand-in for Minecraft: the world renderer; records the block-break effects it would draw (plus Fabric API's render context).
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.impl.client.rendering.WorldRenderContextImpl;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class LevelRenderer {
    private final List<BlockState> destroyEffects = new ArrayList<>();
    private final WorldRenderContextImpl context = new WorldRenderContextImpl(); // added by Fabric API's mixin

    public LevelRenderer(Minecraft minecraft) {
    }

    /** levelEvent: event 2001 draws the break particles of the block state whose id is the data. */
    public void m_234305_(int type, BlockPos pos, int data) {
        // Other event types are dropped here, not played.
        if (type == 2001) {
            destroyEffects.add(Block.f_49791_.m_7942_(data));
        }
    }

    /** The block states whose break effect was drawn, in order. */
    public List<BlockState> destroyEffects() {
        return new ArrayList<>(destroyEffects);
    }
}
