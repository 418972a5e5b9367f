/*
 * Adds an early rejection to the natural spawn position check. On a ServerLevel, a position whose
 * chunk the chunk source returns as null is refused before any other spawn test runs. Other level
 * readers, and positions whose chunk is returned, fall through to the normal check.
 */
package com.caltedex.magicvalleycompat.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.NaturalSpawner;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Rejects natural spawn positions on a server level whose chunk is not
 * currently loaded.
 */
@Mixin(NaturalSpawner.class)
public abstract class NaturalSpawnerLoadedChunkMixin {
    @Inject(method = "canSpawnAtBody", at = @At("HEAD"), cancellable = true)
    private static void magicValley$requireLoadedSpawnChunk(
            SpawnPlacements.Type placement,
            LevelReader levelReader,
            BlockPos position,
            EntityType<?> entityType,
            CallbackInfoReturnable<Boolean> callback
    ) {
        // Block coordinates become chunk coordinates by an arithmetic shift of 4, which floors: x
        // = 33 gives chunk 2, and x = -1 gives chunk -1, not 0.
        if (levelReader instanceof ServerLevel level
                && level.m_7726_().m_7131_(position.m_123341_() >> 4, position.m_123343_() >> 4) == null) {
            callback.setReturnValue(false);
        }
    }
}
