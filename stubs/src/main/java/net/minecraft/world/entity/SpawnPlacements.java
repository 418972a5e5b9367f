// Stand-in for Minecraft: net.minecraft.world.entity.SpawnPlacements, where entity types may spawn.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.NaturalSpawner;

public final class SpawnPlacements {
    private SpawnPlacements() {
    }

    public enum Type {
        ON_GROUND,
        IN_WATER,
        NO_RESTRICTIONS,
        IN_LAVA;

        /** Forge: placement types without a custom predicate use NaturalSpawner's body check. */
        public boolean canSpawnAt(LevelReader level, BlockPos pos, EntityType<?> entityType) {
            return NaturalSpawner.canSpawnAtBody(this, level, pos, entityType);
        }
    }
}
