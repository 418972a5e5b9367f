// Stand-in for Origins (Forge port): API entry point for the layer registry.
package io.github.edwinmindcraft.origins.api;

import io.github.edwinmindcraft.origins.api.origin.OriginLayer;
import io.github.edwinmindcraft.origins.api.registry.OriginsDynamicRegistries;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.resources.ResourceKey;

public final class OriginsAPI {
    // One registry for the whole process; the real one is a datapack registry synced to clients.
    private static final MappedRegistry<OriginLayer> LAYERS = new MappedRegistry<>(OriginsDynamicRegistries.LAYERS_REGISTRY);

    private OriginsAPI() {}

    public static MappedRegistry<OriginLayer> getLayersRegistry() {
        return LAYERS;
    }

    /** The enabled layers, in registration order. */
    public static List<Holder.Reference<OriginLayer>> getActiveLayers() {
        List<Holder.Reference<OriginLayer>> active = new ArrayList<>();
        for (Map.Entry<ResourceKey<OriginLayer>, OriginLayer> entry : LAYERS.m_6579_()) {
            if (entry.getValue().enabled()) {
                LAYERS.m_203636_(entry.getKey()).ifPresent(active::add);
            }
        }
        return active;
    }
}
