// Stand-in for Minecraft: ClientboundSetTimePacket, the server's game time and day time.
package net.minecraft.network.protocol.game;

public class ClientboundSetTimePacket {
    private final long gameTime;
    private final long dayTime;

    // As in vanilla, a stopped daylight cycle is sent as a negative day time.
    public ClientboundSetTimePacket(long gameTime, long dayTime, boolean doDaylightCycle) {
        this.gameTime = gameTime;
        this.dayTime = doDaylightCycle ? dayTime : -dayTime == 0 ? -1L : -dayTime;
    }

    /** getGameTime */
    public long m_133358_() {
        return gameTime;
    }

    /** getDayTime */
    public long m_133361_() {
        return dayTime;
    }
}
