// Stand-in for Forge: Forge's view of a vanilla registry; the same entries under the same ids.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final Registry<V> registry;

    public ForgeRegistry(Registry<V> registry) {
        this.registry = registry;
    }

    public V register(ResourceLocation key, V value) {
        ((MappedRegistry<V>) registry).register(ResourceKey.m_135785_(registry.m_123023_(), key), value);
        return value;
    }

    @Override
    public ResourceLocation getKey(V value) {
        return registry.m_7981_(value);
    }

    /** As in Forge, a registry with a default entry answers it for an unknown id. */
    @Override
    public V getValue(ResourceLocation key) {
        return registry.m_7745_(key);
    }

    @Override
    public Collection<V> getValues() {
        List<V> values = new ArrayList<>();
        registry.forEach(values::add);
        return values;
    }

    @Override
    public boolean containsKey(ResourceLocation key) {
        return registry.m_7804_(key);
    }

    @Override
    public Iterator<V> iterator() {
        return getValues().iterator();
    }
}
