// Stand-in for Minecraft: net.minecraft.world.level.levelgen.structure.StructureSet, a set of structures sharing a placement.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.world.level.levelgen.structure.placement.StructurePlacement;

/**
 * Holds only the placement; Minecraft's record also lists its structures.
 */
public record StructureSet(StructurePlacement placement) {
}
