// Stand-in for Origins (Forge port): the origin container attached to each player.
package io.github.edwinmindcraft.origins.common.capabilities;

import io.github.apace100.origins.origin.Origin;
import io.github.edwinmindcraft.origins.api.OriginsAPI;
import io.github.edwinmindcraft.origins.api.capabilities.IOriginContainer;
import io.github.edwinmindcraft.origins.api.origin.OriginLayer;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.util.LazyOptional;

public class OriginContainer implements IOriginContainer {
    // The real container is a capability on the player entity; one per player object.
    private static final Map<Player, OriginContainer> CONTAINERS = new WeakHashMap<>();

    private final Player player;
    private final Map<ResourceKey<OriginLayer>, Origin> origins = new LinkedHashMap<>();

    private OriginContainer(Player player) {
        this.player = player;
    }

    public static LazyOptional<IOriginContainer> get(Entity entity) {
        if (!(entity instanceof Player player)) {
            return LazyOptional.empty();
        }
        OriginContainer container;
        synchronized (CONTAINERS) {
            container = CONTAINERS.computeIfAbsent(player, OriginContainer::new);
        }
        return LazyOptional.of(() -> container);
    }

    @Override
    public synchronized void setOrigin(ResourceKey<OriginLayer> layer, Origin origin) {
        origins.put(layer, origin);
    }

    @Override
    public synchronized Map<ResourceKey<OriginLayer>, Origin> getOrigins() {
        return Map.copyOf(origins);
    }

    @Override
    public synchronized boolean hasOrigin(Holder<OriginLayer> layer) {
        return layer.m_203543_().map(origins::containsKey).orElse(false);
    }

    @Override
    public synchronized boolean hasAllOrigins() {
        for (Holder.Reference<OriginLayer> layer : OriginsAPI.getActiveLayers()) {
            if (!layer.m_203334_().empty(player) && !origins.containsKey(layer.m_205785_())) {
                return false;
            }
        }
        return true;
    }
}
