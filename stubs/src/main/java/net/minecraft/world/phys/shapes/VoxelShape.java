// Stand-in for Minecraft: net.minecraft.world.phys.shapes.VoxelShape, a block shape made of boxes.
package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.world.phys.AABB;

public final class VoxelShape {
    private final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) {
        this.boxes = List.copyOf(boxes);
    }

    public boolean m_83281_() {
        return boxes.isEmpty();
    }

    public List<AABB> m_83299_() {
        return boxes;
    }

    @Override
    public String toString() {
        return "VoxelShape" + boxes;
    }
}
