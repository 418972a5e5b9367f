/*
 * Adds a precondition to SleepInBed's start check. When the entity's brain remembers a home
 * position in the current level and that chunk is not loaded, the check returns false before the
 * original runs. A missing memory, or a home in another dimension, leaves the original check to
 * decide.
 */
package com.caltedex.magicvalleycompat.mixin;

import java.util.Optional;

import net.minecraft.core.GlobalPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.behavior.SleepInBed;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(SleepInBed.class)
public abstract class VillagerSleepLoadedChunkMixin {
    /**
     * Refuses to start sleeping while the chunk holding the entity's home bed
     * in this level is not loaded.
     */
    @Inject(method = "m_6114_", at = @At("HEAD"), cancellable = true, remap = false)
    private void magicValley$requireLoadedBedChunk(ServerLevel level, LivingEntity entity,
                                                   CallbackInfoReturnable<Boolean> callback) {
        Optional<GlobalPos> home = entity.m_6274_().m_21952_(MemoryModuleType.f_26359_);
        if (home.isEmpty() || !home.get().m_122640_().equals(level.m_46472_())) {
            return;
        }
        // Shifting right by 4 divides by 16, rounding toward negative infinity. For example, x =
        // -1 gives chunk -1, and x = 31 gives chunk 1.
        int chunkX = home.get().m_122646_().m_123341_() >> 4;
        int chunkZ = home.get().m_122646_().m_123343_() >> 4;
        // A null result is taken as an unloaded chunk; only then is the original check skipped
        // with false.
        if (level.m_7726_().m_7131_(chunkX, chunkZ) == null) {
            callback.setReturnValue(false);
        }
    }
}
