// Stand-in for JourneyMap: the map render specs, cached per map type for the current session.
package journeymap.client.task.multi;

import net.minecraft.world.entity.player.Player;

public class RenderSpec {
    private static RenderSpec lastUndergroundRenderSpec;
    private static RenderSpec lastSurfaceRenderSpec;
    private static RenderSpec lastTopoRenderSpec;

    // The spec keeps the player it was built around.
    private final Player player;

    public RenderSpec(Player player) {
        this.player = player;
    }

    public static synchronized void resetRenderSpecs() {
        lastUndergroundRenderSpec = null;
        lastSurfaceRenderSpec = null;
        lastTopoRenderSpec = null;
    }
}
