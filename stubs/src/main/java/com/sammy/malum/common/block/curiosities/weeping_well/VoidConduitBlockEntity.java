// Stand-in for Malum: the block entity at the heart of a weeping well.
package com.sammy.malum.common.block.curiosities.weeping_well;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class VoidConduitBlockEntity extends BlockEntity {
    public VoidConduitBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }
}
