// Stand-in for Minecraft: net.minecraft.world.level.levelgen.structure.placement.StructurePlacement, where a structure set may go.
package net.minecraft.world.level.levelgen.structure.placement;

public abstract class StructurePlacement {
}
