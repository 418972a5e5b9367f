// Stand-in for Minecraft: net.minecraft.world.level.block.entity.BlockEntity, a block's attached data object.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    protected final BlockPos f_58858_;

    public BlockEntity(BlockPos pos, BlockState state) {
        this.f_58858_ = pos;
    }

    public BlockPos m_58899_() {
        return f_58858_;
    }

    /**
     * Empty in this stub; the game's setLevel stores the level.
     */
    public void m_142339_(Level level) {
    }
}
