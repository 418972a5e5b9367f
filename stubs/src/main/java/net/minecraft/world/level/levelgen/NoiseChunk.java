// Stand-in for Minecraft: net.minecraft.world.level.levelgen.NoiseChunk, a chunk's noise sampler (no state needed here).
package net.minecraft.world.level.levelgen;

public class NoiseChunk {
}
