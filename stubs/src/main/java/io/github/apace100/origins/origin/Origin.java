// Stand-in for Origins: an origin, and the legacy lookup of an entity's origins by layer.
package io.github.apace100.origins.origin;

import io.github.edwinmindcraft.origins.api.OriginsAPI;
import io.github.edwinmindcraft.origins.api.capabilities.IOriginContainer;
import io.github.edwinmindcraft.origins.api.origin.OriginLayer;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public class Origin {
    private final ResourceLocation identifier;

    public Origin(ResourceLocation identifier) {
        this.identifier = identifier;
    }

    public ResourceLocation getIdentifier() {
        return identifier;
    }

    /** The entity's chosen origin on each registered layer. */
    public static Map<OriginLayer, Origin> get(Entity entity) {
        Map<OriginLayer, Origin> result = new LinkedHashMap<>();
        IOriginContainer container = IOriginContainer.get(entity).resolve().orElse(null);
        if (container == null) {
            return result;
        }
        for (Map.Entry<ResourceKey<OriginLayer>, Origin> entry : container.getOrigins().entrySet()) {
            OriginLayer layer = OriginsAPI.getLayersRegistry().m_6246_(entry.getKey());
            if (layer != null) {
                result.put(layer, entry.getValue());
            }
        }
        return result;
    }

    @Override
    public String toString() {
        return "Origin{" + identifier + "}";
    }
}
