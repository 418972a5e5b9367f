/*
 * Two independent once-only flags each gate one warning: one for disconnect requests and one for
 * delivered disconnects. Each warning records the reason text, the thread name, whether the two
 * client fields logged as level and player are set, and the ClientSessionState closing flag. reset
 * re-arms both flags.
 */
package com.caltedex.magicvalleycompat.client;

import com.mojang.logging.LogUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

import org.slf4j.Logger;

/** Logs the first outbound disconnect request and the first delivered disconnect until reset. */
public final class ClientDisconnectDiagnostics {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final AtomicBoolean OUTBOUND_LOGGED = new AtomicBoolean();
    private static final AtomicBoolean LISTENER_LOGGED = new AtomicBoolean();

    private ClientDisconnectDiagnostics() {
    }

    public static void reset() {
        OUTBOUND_LOGGED.set(false);
        LISTENER_LOGGED.set(false);
    }

    public static void outbound(Component reason) {
        // compareAndSet lets exactly one caller through, even when calls race; later calls return
        // until reset.
        if (!OUTBOUND_LOGGED.compareAndSet(false, true)) {
            return;
        }
        // The trailing exception has no matching placeholder, so SLF4J logs it as a throwable with
        // its stack trace. That shows the call path that requested the disconnect.
        LOGGER.warn(
                "Client connection disconnect requested: reason='{}', thread='{}', level={}, player={}, closing={}",
                text(reason),
                Thread.currentThread().getName(),
                Minecraft.m_91087_().f_91073_ != null,
                Minecraft.m_91087_().f_91074_ != null,
                ClientSessionState.isClosing(),
                new IllegalStateException("Disconnect request origin"));
    }

    public static void listener(Component reason) {
        if (!LISTENER_LOGGED.compareAndSet(false, true)) {
            return;
        }
        LOGGER.warn(
                "Client disconnect delivered: reason='{}', thread='{}', level={}, player={}, closing={}",
                text(reason),
                Thread.currentThread().getName(),
                Minecraft.m_91087_().f_91073_ != null,
                Minecraft.m_91087_().f_91074_ != null,
                ClientSessionState.isClosing());
    }

    private static String text(Component reason) {
        // A null reason is logged as the text <null> instead of failing.
        return reason == null ? "<null>" : reason.getString();
    }
}
