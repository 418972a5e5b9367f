// Stand-in for Minecraft: net.minecraft.world.level.NaturalSpawner, natural spawn position checks.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;

public final class NaturalSpawner {
    private NaturalSpawner() {
    }

    public static boolean m_47051_(SpawnPlacements.Type placement, LevelReader level, BlockPos pos, EntityType<?> entityType) {
        if (placement == SpawnPlacements.Type.NO_RESTRICTIONS) {
            return true;
        }
        return entityType != null && level.m_6857_().m_61937_(pos) && placement.canSpawnAt(level, pos, entityType);
    }

    /** Forge's placement check; reads the block states around the position (loading their chunk). */
    public static boolean canSpawnAtBody(SpawnPlacements.Type placement, LevelReader level, BlockPos pos, EntityType<?> entityType) {
        BlockState state = level.m_8055_(pos);
        BlockPos above = pos.m_7494_();
        switch (placement) {
            case IN_WATER:
                // Only the exact water fluid counts, not any water-tagged fluid as in the game.
                return state.m_60819_().m_76152_() == Fluids.f_76193_
                        && level.m_8055_(above).m_60812_(level, above).m_83281_();
            case IN_LAVA:
                return state.m_60819_().m_76152_() == Fluids.f_76195_;
            case ON_GROUND:
            default:
                BlockPos below = pos.m_7495_();
                if (!level.m_8055_(below).m_60783_(level, below, Direction.UP)) {
                    return false;
                }
                return isValidEmptySpawnBlock(level, pos, state) && isValidEmptySpawnBlock(level, above, level.m_8055_(above));
        }
    }

    private static boolean isValidEmptySpawnBlock(LevelReader level, BlockPos pos, BlockState state) {
        // Needs an empty collision shape; the game instead rejects full-cube shapes, signal
        // sources and dangerous blocks, among other checks.
        return state.m_60812_(level, pos).m_83281_() && state.m_60819_().m_76178_();
    }
}
