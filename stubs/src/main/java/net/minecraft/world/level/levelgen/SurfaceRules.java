// Stand-in for Minecraft: net.minecraft.world.level.levelgen.SurfaceRules, surface rule sources, rules and their context.
package net.minecraft.world.level.levelgen;

import com.google.common.base.Suppliers;

import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.carver.CarvingContext;

public final class SurfaceRules {
    private SurfaceRules() {
    }

    /** Compiles a rule for one context. */
    public interface RuleSource extends Function<SurfaceRules.Context, SurfaceRules.SurfaceRule> {
    }

    /** tryApply: the state for a position, or null when the rule does not decide it. */
    @FunctionalInterface
    public interface SurfaceRule {
        BlockState m_183550_(int x, int y, int z);
    }

    public static class Context {
        final ChunkAccess chunk;
        final CarvingContext context;
        private final Function<BlockPos, Holder<Biome>> biomeGetter;
        public Supplier<Holder<Biome>> f_189555_;
        // Bumped by every column move, so column-cached conditions know to recompute.
        public long lastUpdateXZ = -9223372036854775807L;

        public Context(SurfaceSystem system, ChunkAccess chunk, NoiseChunk noiseChunk,
                       Function<BlockPos, Holder<Biome>> biomeGetter, CarvingContext context) {
            this.chunk = chunk;
            this.biomeGetter = biomeGetter;
            this.context = context;
        }

        /** updateXZ */
        void m_189569_(int x, int z) {
            // x and z are ignored in this stub; Minecraft's updateXZ also records the column and
            // its surface depth.
            lastUpdateXZ++;
        }

        /** updateY: the biome is looked up lazily, at most once per position. */
        void m_189576_(int stoneDepthAbove, int stoneDepthBelow, int waterHeight, int x, int y, int z) {
            this.f_189555_ = Suppliers.memoize(() -> biomeGetter.apply(new BlockPos(x, y, z)));
        }
    }
}
