// Stand-in for Minecraft: net.minecraft.world.level.chunk.ChunkAccess, a chunk column of any stage.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.levelgen.Heightmap;

public abstract class ChunkAccess {
    /** getStatus */
    public abstract ChunkStatus m_6415_();

    /** getHeight: y of the highest block the heightmap type counts, or one below the floor. */
    public abstract int m_5885_(Heightmap.Types type, int x, int z);
}
