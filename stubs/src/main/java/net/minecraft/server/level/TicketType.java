// Stand-in for Minecraft: TicketType, a kind of chunk-loading ticket.
package net.minecraft.server.level;

import java.util.Comparator;

public class TicketType<T> {
    /** POST_TELEPORT: keyed by entity id, lasts 5 ticks. */
    public static final TicketType<Integer> f_9448_ = m_9465_("post_teleport", Integer::compareTo, 5);

    private final String name;
    private final long timeout;

    protected TicketType(String name, Comparator<T> comparator, long timeout) {
        // The comparator is dropped here, unlike in Minecraft.
        this.name = name;
        this.timeout = timeout;
    }

    /** create */
    public static <T> TicketType<T> m_9465_(String name, Comparator<T> comparator, int lifespan) {
        return new TicketType<>(name, comparator, lifespan);
    }

    @Override
    public String toString() {
        return name;
    }
}
