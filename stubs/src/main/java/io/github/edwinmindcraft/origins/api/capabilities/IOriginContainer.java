// Stand-in for Origins (Forge port): a player's chosen origins, one per layer.
package io.github.edwinmindcraft.origins.api.capabilities;

import io.github.apace100.origins.origin.Origin;
import io.github.edwinmindcraft.origins.api.origin.OriginLayer;
import io.github.edwinmindcraft.origins.common.capabilities.OriginContainer;

import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.util.LazyOptional;

public interface IOriginContainer {
    /** The container of a player; empty for other entities or null. */
    static LazyOptional<IOriginContainer> get(Entity entity) {
        return OriginContainer.get(entity);
    }

    void setOrigin(ResourceKey<OriginLayer> layer, Origin origin);

    Map<ResourceKey<OriginLayer>, Origin> getOrigins();

    boolean hasOrigin(Holder<OriginLayer> layer);

    /** True when every active layer that offers the player a choice has an origin. */
    boolean hasAllOrigins();
}
