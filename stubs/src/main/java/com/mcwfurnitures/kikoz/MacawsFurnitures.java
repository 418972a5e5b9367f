// Stand-in for Macaw's Furniture: the mod class, with the shape rotation every furniture block uses.
package com.mcwfurnitures.kikoz;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class MacawsFurnitures {
    public static final String MOD_ID = "mcwfurnitures";

    /** Rotates a north-facing shape clockwise around the block centre until it faces the direction. */
    public static VoxelShape calculateShapes(Direction to, VoxelShape baseShape) {
        int turns = switch (to) {
            case EAST -> 1;
            case SOUTH -> 2;
            case WEST -> 3;
            default -> 0;
        };
        VoxelShape shape = baseShape;
        for (int turn = 0; turn < turns; turn++) {
            VoxelShape rotated = Shapes.m_83040_();
            for (AABB box : shape.m_83299_()) {
                rotated = Shapes.m_83110_(rotated, Shapes.m_83048_(
                        1 - box.f_82293_, box.f_82289_, box.f_82288_, 1 - box.f_82290_, box.f_82292_, box.f_82291_));
            }
            shape = rotated;
        }
        return shape;
    }

    /** The mod's server-starting hook; Macaw's has nothing to prepare there. */
    public void onServerStarting() {
    }
}
