// Stand-in for Minecraft: HolderGetter, looks up registry entries by key; Provider looks up registries.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;

@FunctionalInterface
public interface HolderGetter<T> {
    /** get */
    Optional<Holder.Reference<T>> m_254902_(ResourceKey<T> key);

    interface Provider {
        /** lookup */
        <T> Optional<HolderGetter<T>> m_255095_(ResourceKey<? extends Registry<? extends T>> registryKey);
    }
}
