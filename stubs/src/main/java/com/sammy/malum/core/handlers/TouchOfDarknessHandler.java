// Stand-in for Malum: the touch-of-darkness effect, which looks for a nearby weeping well.
package com.sammy.malum.core.handlers;

import com.sammy.malum.common.block.curiosities.weeping_well.VoidConduitBlockEntity;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;

public class TouchOfDarknessHandler {
    public static Optional<VoidConduitBlockEntity> checkForWeepingWell(LivingEntity livingEntity) {
        Level level = livingEntity.m_9236_();
        BlockPos center = livingEntity.m_20183_();
        int minX = center.m_123341_() - 8;
        int maxX = center.m_123341_() + 8;
        int minY = center.m_123342_() - 8;
        int maxY = center.m_123342_() + 8;
        int minZ = center.m_123343_() - 8;
        int maxZ = center.m_123343_() + 8;
        for (int chunkX = minX >> 4; chunkX <= maxX >> 4; chunkX++) {
            for (int chunkZ = minZ >> 4; chunkZ <= maxZ >> 4; chunkZ++) {
                // getChunk loads (or generates) every chunk in range.
                LevelChunk chunk = level.m_6325_(chunkX, chunkZ);
                for (BlockEntity blockEntity : chunk.m_62954_().values()) {
                    BlockPos pos = blockEntity.m_58899_();
                    if (blockEntity instanceof VoidConduitBlockEntity conduit
                            && pos.m_123341_() >= minX && pos.m_123341_() <= maxX
                            && pos.m_123342_() >= minY && pos.m_123342_() <= maxY
                            && pos.m_123343_() >= minZ && pos.m_123343_() <= maxZ) {
                        return Optional.of(conduit);
                    }
                }
            }
        }
        return Optional.empty();
    }
}
