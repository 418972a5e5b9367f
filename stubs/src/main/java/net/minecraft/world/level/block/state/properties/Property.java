// Stand-in for Minecraft: net.minecraft.world.level.block.state.properties.Property, a named block-state property.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.Optional;

public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final Class<T> valueClass;

    protected Property(String name, Class<T> valueClass) {
        this.name = name;
        this.valueClass = valueClass;
    }

    public String m_61708_() {
        return name;
    }

    public abstract Collection<T> m_6908_();

    public abstract String m_6940_(T value);

    public abstract Optional<T> m_6215_(String name);

    @Override
    public String toString() {
        return name;
    }
}
