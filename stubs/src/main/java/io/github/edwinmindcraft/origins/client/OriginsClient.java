// Stand-in for Origins (Forge port): client state flags for the origin screens.
package io.github.edwinmindcraft.origins.client;

import java.util.concurrent.atomic.AtomicBoolean;

public class OriginsClient {
    /** Whether the chooser draws the dirt background (it does when opened outside a world view). */
    public static boolean SHOW_DIRT_BACKGROUND;
    /** Set while Origins waits to open its chooser after a sync. */
    public static final AtomicBoolean AWAITING_DISPLAY = new AtomicBoolean();
}
