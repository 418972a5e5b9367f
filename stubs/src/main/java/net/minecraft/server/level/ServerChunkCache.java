// Stand-in for Minecraft: ServerChunkCache, a server level's chunk source with region tickets.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.chunk.ChunkStatus;

public class ServerChunkCache extends ChunkSource {
    private final ServerLevel level;
    private final List<Ticket<?>> tickets = new ArrayList<>();

    public ServerChunkCache(ServerLevel level) {
        super(level);
        this.level = level;
    }

    public ServerLevel level() {
        return level;
    }

    /** addRegionTicket: the ticket keeps its chunk loaded, so the chunk is loaded now. */
    public <T> void m_8387_(TicketType<T> type, ChunkPos pos, int distance, T value) {
        tickets.add(new Ticket<>(type, pos, distance, value));
        // Loads the chunk now; the game's ticket only schedules loading.
        m_7587_(pos.f_45578_, pos.f_45579_, ChunkStatus.f_62326_, true);
    }

    public List<Ticket<?>> tickets() {
        return Collections.unmodifiableList(tickets);
    }

    public record Ticket<T>(TicketType<T> type, ChunkPos pos, int distance, T value) {
    }
}
