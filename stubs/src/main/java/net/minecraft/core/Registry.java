// Stand-in for Minecraft: Registry, keyed and id-mapped values with holders and tags.
package net.minecraft.core;

import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface Registry<T> extends IdMap<T> {
    /** key */
    ResourceKey<? extends Registry<T>> m_123023_();

    /** getKey: null when the value is not registered. */
    ResourceLocation m_7981_(T value);

    /** get(ResourceLocation) */
    T m_7745_(ResourceLocation id);

    /** get(ResourceKey) */
    T m_6246_(ResourceKey<T> key);

    /** containsKey(ResourceLocation) */
    boolean m_7804_(ResourceLocation id);

    /** containsKey(ResourceKey) */
    boolean m_142003_(ResourceKey<T> key);

    /** entrySet */
    Set<Map.Entry<ResourceKey<T>, T>> m_6579_();

    /** getHolder */
    Optional<Holder.Reference<T>> m_203636_(ResourceKey<T> key);

    /** wrapAsHolder: the registered reference, or a direct holder for an unregistered value. */
    Holder<T> m_263177_(T value);

    /** asLookup */
    default HolderGetter<T> m_255303_() {
        return this::m_203636_;
    }

    /** register(Registry, ResourceLocation, T) */
    static <V, T extends V> T m_122965_(Registry<V> registry, ResourceLocation id, T value) {
        return m_194579_(registry, ResourceKey.m_135785_(registry.m_123023_(), id), value);
    }

    /** register(Registry, ResourceKey, T) */
    static <V, T extends V> T m_194579_(Registry<V> registry, ResourceKey<V> key, T value) {
        ((MappedRegistry<V>) registry).register(key, value);
        return value;
    }
}
