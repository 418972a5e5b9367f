// Stand-in for Minecraft: net.minecraft.world.level.levelgen.carver.CarvingContext, what a carver needs for one chunk.
package net.minecraft.world.level.levelgen.carver;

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

public class CarvingContext {
    private final SurfaceSystem surfaceSystem;
    private final NoiseChunk noiseChunk;
    private final SurfaceRules.RuleSource surfaceRule;

    public CarvingContext(SurfaceSystem surfaceSystem, NoiseChunk noiseChunk, SurfaceRules.RuleSource surfaceRule) {
        this.surfaceSystem = surfaceSystem;
        this.noiseChunk = noiseChunk;
        this.surfaceRule = surfaceRule;
    }

    /** topMaterial: the surface block a carver leaves at a carved position. */
    public Optional<BlockState> m_190646_(Function<BlockPos, Holder<Biome>> biomeGetter, ChunkAccess chunk,
                                          BlockPos pos, boolean useYAbove) {
        return surfaceSystem.m_189971_(surfaceRule, this, biomeGetter, chunk, noiseChunk, pos, useYAbove);
    }
}
