// Stand-in for Minecraft: net.minecraft.world.level.chunk.ChunkStatus, a chunk's generation stage.
package net.minecraft.world.level.chunk;

public class ChunkStatus {
    /** FULL: the last stage, a chunk ready for the world. */
    public static final ChunkStatus f_62326_ = new ChunkStatus("full", 11);

    private final String name;
    private final int index;

    private ChunkStatus(String name, int index) {
        this.name = name;
        this.index = index;
    }

    /** isOrAfter */
    public boolean m_62427_(ChunkStatus status) {
        return this.index >= status.index;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
