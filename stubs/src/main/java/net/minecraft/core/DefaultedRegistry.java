// Stand-in for Minecraft: DefaultedRegistry, a registry that answers lookups of missing entries with a default.
package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;

public interface DefaultedRegistry<T> extends Registry<T> {
    /** getDefaultKey */
    ResourceLocation m_122315_();
}
