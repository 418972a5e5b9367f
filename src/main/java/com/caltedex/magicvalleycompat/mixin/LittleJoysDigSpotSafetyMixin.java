/*
 * Makes Little Joys' dig-spot code skip chunks that the chunk lookup returns as null. One
 * injection cancels the per-player lambda when the player's chunk is null; the other replaces the
 * position search, sampling up to five random columns around the origin and keeping the surface
 * position vertically closest to it.
 */
package com.caltedex.magicvalleycompat.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "net.blay09.mods.littlejoys.handler.DigSpotHandler", remap = false)
public abstract class LittleJoysDigSpotSafetyMixin {
    @Shadow
    @Final
    private static RandomSource random;

    /**
     * Cancelling at the head skips the whole lambda for this call only.
     */
    @Inject(method = "lambda$initialize$1", at = @At("HEAD"), cancellable = true)
    private static void magicValley$skipDigSpotTickUntilPlayerChunkIsReady(
            ServerPlayer player,
            CallbackInfo ci) {
        LevelChunk chunk = player.m_284548_().m_7726_()
                .m_7131_(player.m_146902_().f_45578_, player.m_146902_().f_45579_);
        if (chunk == null) {
            ci.cancel();
        }
    }

    /**
     * Every path sets a return value, so the original body never runs.
     */
    @Inject(method = "getVerticallyNearRandomOffsetPos", at = @At("HEAD"), cancellable = true)
    private static void magicValley$chooseLoadedDigSpot(
            ServerLevel level,
            BlockPos origin,
            int radius,
            CallbackInfoReturnable<BlockPos> cir) {
        BlockPos best = null;
        int bestVerticalDistance = Integer.MAX_VALUE;
        // Radius 8 gives bound 16; radius 0 gives 1, keeping the bound positive.
        int bound = Math.max(1, radius * 2);

        for (int attempt = 0; attempt < 5; attempt++) {
            int x = origin.m_123341_() + random.m_188503_(bound) - radius;
            int z = origin.m_123343_() + random.m_188503_(bound) - radius;
            // Shifting by 4 gives the chunk coordinate, rounding down: x = -3 lies in chunk -1 at
            // local column -3 & 15 = 13.
            LevelChunk chunk = level.m_7726_().m_7131_(x >> 4, z >> 4);
            if (chunk == null) {
                continue;
            }

            // The chunk's WORLD_SURFACE height is the top block itself; x & 15 and z & 15 are
            // the chunk-local coordinates.
            BlockPos surface = new BlockPos(x, chunk.m_5885_(
                    Heightmap.Types.WORLD_SURFACE, x & 15, z & 15), z);
            int verticalDistance = Math.abs(surface.m_123342_() - origin.m_123342_());
            // Strict less-than keeps the earlier of two equally close surfaces.
            if (best == null || verticalDistance < bestVerticalDistance) {
                best = surface;
                bestVerticalDistance = verticalDistance;
            }
        }

        // If every try hit a null chunk, use the origin column's surface; if that chunk is null
        // too, return the origin unchanged.
        if (best == null) {
            LevelChunk originChunk = level.m_7726_().m_7131_(
                    origin.m_123341_() >> 4, origin.m_123343_() >> 4);
            if (originChunk == null) {
                cir.setReturnValue(origin);
                return;
            }

            best = new BlockPos(origin.m_123341_(), originChunk.m_5885_(
                    Heightmap.Types.WORLD_SURFACE, origin.m_123341_() & 15, origin.m_123343_() & 15),
                    origin.m_123343_());
        }

        cir.setReturnValue(best);
    }
}
