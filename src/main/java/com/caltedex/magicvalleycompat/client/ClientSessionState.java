/*
 * Process-wide volatile closing flag: beginClosing sets it, open clears it, and isClosing reads
 * the latest value from any thread.
 */
package com.caltedex.magicvalleycompat.client;

public final class ClientSessionState {
    private static volatile boolean closing;

    private ClientSessionState() {
    }

    public static void beginClosing() {
        closing = true;
    }

    public static void open() {
        closing = false;
    }

    public static boolean isClosing() {
        return closing;
    }
}
