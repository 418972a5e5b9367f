// Stand-in for Forge: an insertion-ordered registry of game objects by id.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final Map<ResourceLocation, V> byKey = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> keys = new IdentityHashMap<>();

    public synchronized V register(ResourceLocation key, V value) {
        V previous = byKey.put(key, value);
        if (previous != null) {
            keys.remove(previous);
        }
        keys.put(value, key);
        return value;
    }

    @Override
    public synchronized ResourceLocation getKey(V value) {
        return keys.get(value);
    }

    @Override
    public synchronized V getValue(ResourceLocation key) {
        return byKey.get(key);
    }

    @Override
    public synchronized Collection<V> getValues() {
        return List.copyOf(byKey.values());
    }

    @Override
    public synchronized boolean containsKey(ResourceLocation key) {
        return byKey.containsKey(key);
    }

    @Override
    public Iterator<V> iterator() {
        return getValues().iterator();
    }
}
