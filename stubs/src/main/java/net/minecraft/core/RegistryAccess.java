// Stand-in for Minecraft: RegistryAccess, the set of registries a level or connection knows.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceKey;

public interface RegistryAccess {
    RegistryAccess EMPTY = new ImmutableRegistryAccess(List.of());

    /** registry */
    <E> Optional<Registry<E>> m_6632_(ResourceKey<? extends Registry<? extends E>> key);

    /** registryOrThrow */
    default <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) {
        return this.<E>m_6632_(key).orElseThrow(() -> new IllegalStateException("Missing registry: " + key));
    }

    /** asGetterLookup */
    default HolderGetter.Provider m_255325_() {
        RegistryAccess access = this;
        return new HolderGetter.Provider() {
            @Override
            public <T> Optional<HolderGetter<T>> m_255095_(ResourceKey<? extends Registry<? extends T>> registryKey) {
                return access.<T>m_6632_(registryKey).map(Registry::m_255303_);
            }
        };
    }

    class ImmutableRegistryAccess implements RegistryAccess {
        private final Map<ResourceKey<?>, Registry<?>> registries = new LinkedHashMap<>();

        public ImmutableRegistryAccess(List<? extends Registry<?>> registries) {
            // A later registry with the same key replaces the earlier one here, whereas vanilla
            // collects the list into an unmodifiable map, which throws on a duplicate key.
            registries.forEach(registry -> this.registries.put(registry.m_123023_(), registry));
        }

        @Override
        @SuppressWarnings("unchecked")
        public <E> Optional<Registry<E>> m_6632_(ResourceKey<? extends Registry<? extends E>> key) {
            return Optional.ofNullable((Registry<E>) registries.get(key));
        }
    }
}
