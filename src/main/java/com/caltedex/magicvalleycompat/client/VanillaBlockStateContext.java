package com.caltedex.magicvalleycompat.client;

import io.netty.channel.Channel;

import net.minecraft.network.Connection;

/**
 * Whether the current thread is decoding packet data of a vanilla connection. Packets are decoded
 * on the connection's network thread, while the client's own block-state lookups run on its other
 * threads, so the id-mapper hook translates only wire ids.
 */
public final class VanillaBlockStateContext {
    private VanillaBlockStateContext() {
    }

    public static boolean active() {
        // Checked on every id-mapper lookup, so the common case, no vanilla connection, is one read.
        Connection connection = VanillaConnectionBlockStates.connection();
        if (connection == null) {
            return false;
        }
        Channel channel = connection.channel();
        // True only on this channel's event-loop thread; a connection without a channel counts as
        // inactive.
        return channel != null && channel.eventLoop().inEventLoop();
    }
}
