// Stand-in for Minecraft: DefaultedRegistry, a registry that answers lookups of missing entries with a default.
package net.minecraft.core;

public interface DefaultedRegistry<T> extends Registry<T> {
}
