/*
 * Caches the surface rule that m_189971_ builds for a carving context and reuses it on later
 * calls. With no cached pair, the head injection returns and the original runs. The wrap around
 * RuleSource.apply then stores the context and the built rule on the carving context through
 * CarvingContextSurfaceCacheAccess. Later calls with that carving context move the stored context
 * to the new position through SurfaceRulesContextAccessor, evaluate the cached rule and cancel the
 * original.
 */
package com.caltedex.magicvalleycompat.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;
import com.caltedex.magicvalleycompat.access.CarvingContextSurfaceCacheAccess;

import java.util.Optional;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.NoiseChunk;
import net.minecraft.world.level.levelgen.SurfaceRules;
import net.minecraft.world.level.levelgen.SurfaceSystem;
import net.minecraft.world.level.levelgen.carver.CarvingContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Reuses the surface rule compiled on a carving context's first top-material lookup for later
 * positions, only moving the cached context to the new position.
 */
@Mixin(SurfaceSystem.class)
public abstract class SurfaceSystemCarverTopMaterialCacheMixin {
    /**
     * Runs before the original body; once it sets a return value, the original, including its rule
     * building, is skipped.
     */
    @Inject(
        method = "m_189971_",
        at = @At("HEAD"),
        cancellable = true,
        remap = false
    )
    private void magicValley$reuseCompiledCarverSurfaceRule(
        SurfaceRules.RuleSource source, CarvingContext carvingContext,
        Function<BlockPos, Holder<Biome>> biomeGetter, ChunkAccess chunk,
        NoiseChunk noiseChunk, BlockPos pos, boolean useYAbove,
        CallbackInfoReturnable<Optional<BlockState>> callback
    ) {
        // The cast relies on CarvingContext implementing CarvingContextSurfaceCacheAccess.
        var cache = (
            (CarvingContextSurfaceCacheAccess)carvingContext
        );
        var surfaceContext = cache.magicValley$getCachedSurfaceContext();
        var surfaceRule = cache.magicValley$getCachedSurfaceRule();
        // Both halves must be present; the first call for a carving context finds neither and
        // falls through to the original, which fills them through the wrap below.
        if (surfaceContext == null || surfaceRule == null) return;

        int x = pos.m_123341_();
        int y = pos.m_123342_();
        int z = pos.m_123343_();
        // Both invokers mutate this one cached context, so each reuse overwrites the position
        // state left by the previous call.
        var context = (SurfaceRulesContextAccessor)surfaceContext;
        context.magicValley$updateXZ(x, z);
        // Integer.MIN_VALUE stands for no water height when useYAbove is false; depths are fixed at
        // 1 on every reuse.
        context.magicValley$updateY(1, 1, useYAbove ? y + 1 : Integer.MIN_VALUE, x, y, z);
        // A null from the rule becomes Optional.empty(); for example, pos (5, 64, -3) asks the
        // rule for (5, 64, -3) and returns its block state, if any.
        callback.setReturnValue(Optional.ofNullable(surfaceRule.m_183550_(x, y, z)));
    }

    @WrapOperation(
        method = "m_189971_",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/world/level/levelgen/SurfaceRules$RuleSource;" +
                "apply(Ljava/lang/Object;)Ljava/lang/Object;",
            remap = false
        ),
        remap = false
    )
    private Object magicValley$captureCompiledCarverSurfaceRule(
        SurfaceRules.RuleSource source, Object context, Operation<Object> original,
        @Local(argsOnly = true) CarvingContext carvingContext
    ) {
        // The original apply always runs, and its result is returned unchanged; caching is only a
        // side effect.
        Object result = original.call(source, context);
        // If either value is not of the expected type, nothing is cached, so the next call builds
        // the rule again.
        if (
            context instanceof SurfaceRules.Context surfaceContext &&
            result instanceof SurfaceRules.SurfaceRule surfaceRule
        ) {
            var cache = (
                (CarvingContextSurfaceCacheAccess)carvingContext
            );
            // The pair is stored only after apply returns; if apply throws, nothing is cached.
            cache.magicValley$cacheSurfaceRule(surfaceContext, surfaceRule);
        }
        return result;
    }
}
