// Stand-in for Origins (Forge port): an origin layer, the slot a player picks one origin for.
package io.github.edwinmindcraft.origins.api.origin;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public final class OriginLayer {
    private final List<ResourceLocation> origins;
    private final boolean enabled;

    public OriginLayer(List<ResourceLocation> origins, boolean enabled) {
        this.origins = List.copyOf(origins);
        this.enabled = enabled;
    }

    public List<ResourceLocation> origins() {
        return origins;
    }

    public boolean enabled() {
        return enabled;
    }

    /** True when the layer offers this player nothing to choose. */
    public boolean empty(Player player) {
        // This stub ignores the player and checks only the list; Origins checks the origins
        // offered to that player.
        return origins.isEmpty();
    }
}
