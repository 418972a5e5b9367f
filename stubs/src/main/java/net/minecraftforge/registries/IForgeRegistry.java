// Stand-in for Forge: a registry of game objects by id.
package net.minecraftforge.registries;

import java.util.Collection;

import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> extends Iterable<V> {
    ResourceLocation getKey(V value);

    V getValue(ResourceLocation key);

    Collection<V> getValues();

    boolean containsKey(ResourceLocation key);
}
