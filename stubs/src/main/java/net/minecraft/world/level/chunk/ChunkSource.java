// Stand-in for Minecraft: net.minecraft.world.level.chunk.ChunkSource, a level's loaded chunks.
package net.minecraft.world.level.chunk;

import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

public class ChunkSource {
    private final Level level;
    private final Long2ObjectOpenHashMap<LevelChunk> loaded = new Long2ObjectOpenHashMap<>();

    public ChunkSource(Level level) {
        this.level = level;
    }

    /** getChunk: the loaded chunk; with load, an unloaded chunk is loaded first. */
    public ChunkAccess m_7587_(int x, int z, ChunkStatus status, boolean load) {
        long key = (long) x & 0xFFFFFFFFL | ((long) z & 0xFFFFFFFFL) << 32;
        synchronized (this.loaded) {
            LevelChunk chunk = this.loaded.get(key);
            if (chunk == null && load) {
                // A new chunk is all air; the game loads or generates its contents.
                chunk = new LevelChunk(this.level, new ChunkPos(x, z));
                this.loaded.put(key, chunk);
            }
            return chunk;
        }
    }

    /** getLoadedChunksCount */
    public int m_8482_() {
        synchronized (this.loaded) {
            return this.loaded.size();
        }
    }

    /** getChunkNow: the loaded chunk or null, never loading. */
    public LevelChunk m_7131_(int x, int z) {
        return (LevelChunk) m_7587_(x, z, ChunkStatus.f_62326_, false);
    }
}
