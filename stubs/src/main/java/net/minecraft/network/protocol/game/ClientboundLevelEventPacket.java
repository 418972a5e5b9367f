// Stand-in for Minecraft: ClientboundLevelEventPacket, a level event (sound/particles) at a position with data.
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;

public class ClientboundLevelEventPacket {
    private final int type;
    private final BlockPos pos;
    private final int data;

    /**
     * Drops globalEvent, which the game's packet keeps.
     */
    public ClientboundLevelEventPacket(int type, BlockPos pos, int data, boolean globalEvent) {
        this.type = type;
        this.pos = pos;
        this.data = data;
    }

    /** getType: e.g. 2001 = block broken, data being the block state id. */
    public int m_132277_() {
        return type;
    }

    /** getData */
    public int m_132278_() {
        return data;
    }

    /** getPos */
    public BlockPos m_132279_() {
        return pos;
    }
}
