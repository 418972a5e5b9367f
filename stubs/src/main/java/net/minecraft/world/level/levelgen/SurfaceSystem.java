// Stand-in for Minecraft: net.minecraft.world.level.levelgen.SurfaceSystem, applies surface rules to positions.
package net.minecraft.world.level.levelgen;

import java.util.Optional;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.carver.CarvingContext;

public class SurfaceSystem {
    /** topMaterial: compiles the rule source for a fresh context on every call, then evaluates one position. */
    public Optional<BlockState> m_189971_(SurfaceRules.RuleSource ruleSource, CarvingContext carvingContext,
                                          Function<BlockPos, Holder<Biome>> biomeGetter, ChunkAccess chunk,
                                          NoiseChunk noiseChunk, BlockPos pos, boolean useYAbove) {
        SurfaceRules.Context context = new SurfaceRules.Context(this, chunk, noiseChunk, biomeGetter, carvingContext);
        SurfaceRules.SurfaceRule rule = ruleSource.apply(context);
        int x = pos.m_123341_();
        int y = pos.m_123342_();
        int z = pos.m_123343_();
        context.m_189569_(x, z);
        context.m_189576_(1, 1, useYAbove ? y + 1 : Integer.MIN_VALUE, x, y, z);
        return Optional.ofNullable(rule.m_183550_(x, y, z));
    }
}
