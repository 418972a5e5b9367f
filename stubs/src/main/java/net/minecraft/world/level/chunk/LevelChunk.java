// Stand-in for Minecraft: net.minecraft.world.level.chunk.LevelChunk, a loaded chunk with its blocks and block entities.
package net.minecraft.world.level.chunk;

import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public class LevelChunk extends ChunkAccess {
    private final Level level;
    // Non-air states keyed by (y - minY) << 8 | z << 4 | x; everything else is air.
    private final Int2ObjectOpenHashMap<BlockState> blocks = new Int2ObjectOpenHashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();

    public LevelChunk(Level level, ChunkPos pos) {
        this.level = level;
    }

    @Override
    public ChunkStatus m_6415_() {
        return ChunkStatus.f_62326_;
    }

    /** getBlockState */
    public BlockState m_8055_(BlockPos pos) {
        BlockState state = this.level.m_151570_(pos) ? null : this.blocks.get(index(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()));
        return state == null ? Blocks.f_50016_.m_49966_() : state;
    }

    /** setBlockState: the previous state, or null when nothing changed. */
    public BlockState m_6978_(BlockPos pos, BlockState state, boolean isMoving) {
        // isMoving is ignored, and no heightmap update, placement or removal hooks, or
        // block-entity removal follow, as they do in the game.
        if (this.level.m_151570_(pos)) {
            return null;
        }
        BlockState previous = m_8055_(pos);
        if (previous == state) {
            return null;
        }
        int index = index(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
        if (state.m_60795_()) {
            this.blocks.remove(index);
        } else {
            this.blocks.put(index, state);
        }
        return previous;
    }

    @Override
    public int m_5885_(Heightmap.Types type, int x, int z) {
        int minY = this.level.m_141937_();
        for (int y = this.level.m_151558_() - 1; y >= minY; y--) {
            BlockState state = this.blocks.get(index(x, y, z));
            if (type.m_64299_().test(state == null ? Blocks.f_50016_.m_49966_() : state)) {
                return y;
            }
        }
        return minY - 1;
    }

    /** getBlockEntities */
    public Map<BlockPos, BlockEntity> m_62954_() {
        return this.blockEntities;
    }

    /** setBlockEntity */
    public void m_142169_(BlockEntity blockEntity) {
        // The game stores it only when the block there has a block entity, and marks a replaced
        // one removed.
        blockEntity.m_142339_(this.level);
        this.blockEntities.put(blockEntity.m_58899_(), blockEntity);
    }

    private int index(int x, int y, int z) {
        return (y - this.level.m_141937_()) << 8 | (z & 15) << 4 | (x & 15);
    }
}
