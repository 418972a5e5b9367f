// Stand-in for Minecraft: MappedRegistry, the writable registry (ids in registration order, freezable).
package net.minecraft.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final List<Holder.Reference<T>> byId = new ArrayList<>();
    private final Map<T, Integer> toId = new IdentityHashMap<>();
    private final Map<ResourceLocation, Holder.Reference<T>> byLocation = new LinkedHashMap<>();
    private final Map<ResourceKey<T>, Holder.Reference<T>> byKey = new HashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    /**
     * No method here sets frozen, so registration is never refused on its account, unlike the
     * game, which refuses entries after the registry is frozen.
     */
    private boolean frozen;

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    /** Registers a value under the next id; duplicate keys or values and a frozen registry are refused. */
    public Holder.Reference<T> register(ResourceKey<T> entryKey, T value) {
        if (frozen) {
            throw new IllegalStateException("Registry is already frozen (trying to add key " + entryKey + ")");
        }
        if (byLocation.containsKey(entryKey.m_135782_())) {
            throw new IllegalStateException("Adding duplicate key '" + entryKey + "' to registry");
        }
        if (byValue.containsKey(value)) {
            throw new IllegalStateException("Adding duplicate value '" + value + "' to registry");
        }
        Holder.Reference<T> holder = new Holder.Reference<>(entryKey, value);
        toId.put(value, byId.size());
        byId.add(holder);
        byLocation.put(entryKey.m_135782_(), holder);
        byKey.put(entryKey, holder);
        byValue.put(value, holder);
        return holder;
    }

    /** bindTags: replaces every tag of this registry. */
    public void m_203652_(Map<TagKey<T>, List<Holder<T>>> newTags) {
        Map<Holder.Reference<T>, List<TagKey<T>>> perHolder = new IdentityHashMap<>();
        byId.forEach(holder -> perHolder.put(holder, new ArrayList<>()));
        newTags.forEach((tag, holders) -> holders.forEach(holder -> {
            // Direct holders and holders from other registries are skipped silently here; the game
            // throws an IllegalStateException for either.
            if (holder instanceof Holder.Reference<T> reference && perHolder.containsKey(reference)) {
                perHolder.get(reference).add(tag);
            }
        }));
        perHolder.forEach(Holder.Reference::m_205769_);
    }

    @Override
    public ResourceKey<? extends Registry<T>> m_123023_() {
        return key;
    }

    @Override
    public ResourceLocation m_7981_(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        return holder == null ? null : holder.m_205785_().m_135782_();
    }

    @Override
    public int m_7447_(T value) {
        Integer id = toId.get(value);
        return id == null ? IdMap.f_194535_ : id;
    }

    @Override
    public T m_7942_(int id) {
        return id >= 0 && id < byId.size() ? byId.get(id).m_203334_() : null;
    }

    @Override
    public int m_13562_() {
        return byId.size();
    }

    @Override
    public T m_7745_(ResourceLocation id) {
        Holder.Reference<T> holder = byLocation.get(id);
        return holder == null ? null : holder.m_203334_();
    }

    @Override
    public T m_6246_(ResourceKey<T> entryKey) {
        Holder.Reference<T> holder = byKey.get(entryKey);
        return holder == null ? null : holder.m_203334_();
    }

    @Override
    public boolean m_7804_(ResourceLocation id) {
        return byLocation.containsKey(id);
    }

    @Override
    public boolean m_142003_(ResourceKey<T> entryKey) {
        return byKey.containsKey(entryKey);
    }

    @Override
    public Set<Map.Entry<ResourceKey<T>, T>> m_6579_() {
        // Entries come in id order here; the game builds this set from a HashMap of keys, so its
        // order is unspecified.
        Map<ResourceKey<T>, T> entries = new LinkedHashMap<>();
        byId.forEach(holder -> entries.put(holder.m_205785_(), holder.m_203334_()));
        return Collections.unmodifiableSet(entries.entrySet());
    }

    @Override
    public Optional<Holder.Reference<T>> m_203636_(ResourceKey<T> entryKey) {
        return Optional.ofNullable(byKey.get(entryKey));
    }

    @Override
    public Holder<T> m_263177_(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        return holder != null ? holder : Holder.m_205709_(value);
    }

    @Override
    public Iterator<T> iterator() {
        return byId.stream().map(Holder.Reference::m_203334_).iterator();
    }

    @Override
    public String toString() {
        return "Registry[" + key + "]";
    }
}
