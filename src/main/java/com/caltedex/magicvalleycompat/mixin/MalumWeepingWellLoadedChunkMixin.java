/*
 * Replaces Malum's weeping-well search around a living entity with one that reads only chunks the
 * lookup returns. It scans block entities in every chunk touching a 17-block cube centred on the
 * entity and returns the first whose class name is exactly the void conduit class, or an empty
 * Optional.
 */
package com.caltedex.magicvalleycompat.mixin;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "com.sammy.malum.core.handlers.TouchOfDarknessHandler", remap = false)
public abstract class MalumWeepingWellLoadedChunkMixin {
    private static final String VOID_CONDUIT_CLASS =
            "com.sammy.malum.common.block.curiosities.weeping_well.VoidConduitBlockEntity";

    /**
     * Every path sets a return value, so the original search never runs.
     */
    @Inject(method = "checkForWeepingWell", at = @At("HEAD"), cancellable = true)
    private static void magicValley$findLoadedWeepingWell(
            LivingEntity livingEntity,
            CallbackInfoReturnable<Optional<?>> callback) {
        Level level = livingEntity.m_9236_();
        BlockPos center = livingEntity.m_20183_();
        // Bounds are inclusive, ±8 on each axis: centre x 20 gives 12 to 28, which spans chunks 0
        // and 1.
        int minX = center.m_123341_() - 8;
        int maxX = center.m_123341_() + 8;
        int minY = center.m_123342_() - 8;
        int maxY = center.m_123342_() + 8;
        int minZ = center.m_123343_() - 8;
        int maxZ = center.m_123343_() + 8;

        for (int chunkX = minX >> 4; chunkX <= maxX >> 4; chunkX++) {
            for (int chunkZ = minZ >> 4; chunkZ <= maxZ >> 4; chunkZ++) {
                LevelChunk chunk = level.m_7726_().m_7131_(chunkX, chunkZ);
                // A null chunk is skipped rather than read.
                if (chunk == null) {
                    continue;
                }
                // A chunk's block entities can lie outside the cube, so each is checked against
                // all six bounds.
                for (BlockEntity blockEntity : chunk.m_62954_().values()) {
                    BlockPos position = blockEntity.m_58899_();
                    if (position.m_123341_() < minX || position.m_123341_() > maxX
                            || position.m_123342_() < minY || position.m_123342_() > maxY
                            || position.m_123343_() < minZ || position.m_123343_() > maxZ) {
                        continue;
                    }
                    // Exact name match: a subclass of the void conduit entity is not found.
                    if (blockEntity.getClass().getName().equals(VOID_CONDUIT_CLASS)) {
                        callback.setReturnValue(Optional.of(blockEntity));
                        return;
                    }
                }
            }
        }
        callback.setReturnValue(Optional.empty());
    }
}
