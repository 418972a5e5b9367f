// Stand-in for Origins (Forge port): keys of the datapack registries Origins syncs to clients.
package io.github.edwinmindcraft.origins.api.registry;

import io.github.edwinmindcraft.origins.api.origin.OriginLayer;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class OriginsDynamicRegistries {
    public static final ResourceKey<Registry<OriginLayer>> LAYERS_REGISTRY =
            ResourceKey.m_135788_(new ResourceLocation("origins", "layers"));
}
