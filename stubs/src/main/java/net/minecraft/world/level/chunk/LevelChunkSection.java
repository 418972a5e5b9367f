// Stand-in for Minecraft: net.minecraft.world.level.chunk.LevelChunkSection, a 16x16x16 cube of block states and its biomes.
package net.minecraft.world.level.chunk;

import net.minecraft.core.Holder;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;

public class LevelChunkSection {
    private short nonEmptyBlockCount;
    private final PalettedContainer<BlockState> states;
    private final PalettedContainer<Holder<Biome>> biomes;

    public LevelChunkSection(PalettedContainer<BlockState> states, PalettedContainer<Holder<Biome>> biomes) {
        this.states = states;
        this.biomes = biomes;
    }

    /** getBlockState, in section coordinates 0-15. */
    public BlockState m_62982_(int x, int y, int z) {
        return this.states.m_63087_(x, y, z);
    }

    /** read: the non-air count, the block-state container, then the biome container, as a chunk packet sends them. */
    public void m_63004_(FriendlyByteBuf buf) {
        this.nonEmptyBlockCount = buf.readShort();
        this.states.m_63118_(buf);
        this.biomes.m_63118_(buf);
    }
}
