// Stand-in for Minecraft: net.minecraft.world.phys.shapes.Shapes, voxel shape factories.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.AABB;

public final class Shapes {
    private static final VoxelShape EMPTY = new VoxelShape(List.of());
    private static final VoxelShape BLOCK = new VoxelShape(List.of(new AABB(0, 0, 0, 1, 1, 1)));

    private Shapes() {
    }

    public static VoxelShape m_83040_() {
        return EMPTY;
    }

    public static VoxelShape m_83144_() {
        return BLOCK;
    }

    public static VoxelShape m_83048_(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        if (minX >= maxX || minY >= maxY || minZ >= maxZ) {
            return EMPTY;
        }
        return new VoxelShape(List.of(new AABB(minX, minY, minZ, maxX, maxY, maxZ)));
    }

    /**
     * Concatenates both box lists unmerged; the game's Shapes.or joins them into one shape with
     * recomputed boxes.
     */
    public static VoxelShape m_83110_(VoxelShape first, VoxelShape second) {
        List<AABB> boxes = new ArrayList<>(first.m_83299_());
        boxes.addAll(second.m_83299_());
        return new VoxelShape(boxes);
    }
}
