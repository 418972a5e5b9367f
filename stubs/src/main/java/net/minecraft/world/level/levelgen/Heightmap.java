// Stand-in for Minecraft: net.minecraft.world.level.levelgen.Heightmap, the heightmap kinds and what each counts.
package net.minecraft.world.level.levelgen;

import java.util.function.Predicate;

import net.minecraft.world.level.block.state.BlockState;

public class Heightmap {
    private static final Predicate<BlockState> NOT_AIR = state -> !state.m_60795_();
    private static final Predicate<BlockState> BLOCKS_MOTION = state -> state.m_60734_().hasCollision();
    private static final Predicate<BlockState> BLOCKS_MOTION_OR_FLUID = state -> state.m_60734_().hasCollision() || !state.m_60819_().m_76178_();

    public enum Types {
        WORLD_SURFACE_WG(NOT_AIR),
        WORLD_SURFACE(NOT_AIR),
        OCEAN_FLOOR_WG(BLOCKS_MOTION),
        OCEAN_FLOOR(BLOCKS_MOTION),
        MOTION_BLOCKING(BLOCKS_MOTION_OR_FLUID),
        // There are no leaves among the stand-in blocks, so this matches MOTION_BLOCKING.
        MOTION_BLOCKING_NO_LEAVES(BLOCKS_MOTION_OR_FLUID);

        private final Predicate<BlockState> isOpaque;

        Types(Predicate<BlockState> isOpaque) {
            this.isOpaque = isOpaque;
        }

        /** Whether a state counts toward this heightmap. */
        public Predicate<BlockState> m_64299_() {
            return isOpaque;
        }
    }
}
