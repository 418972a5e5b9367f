// Stand-in for Minecraft: net.minecraft.world.level.block.state.properties.IntegerProperty, an integer range property.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.stream.IntStream;

public class IntegerProperty extends Property<Integer> {
    private final List<Integer> values;
    private final int min;
    private final int max;

    protected IntegerProperty(String name, int min, int max) {
        super(name, Integer.class);
        if (min < 0 || max <= min) {
            throw new IllegalArgumentException("Invalid range for " + name + ": " + min + ".." + max);
        }
        this.min = min;
        this.max = max;
        this.values = IntStream.rangeClosed(min, max).boxed().toList();
    }

    @Override
    public Collection<Integer> m_6908_() {
        return values;
    }

    @Override
    public String m_6940_(Integer value) {
        return value.toString();
    }

    @Override
    public Optional<Integer> m_6215_(String name) {
        try {
            int value = Integer.parseInt(name);
            return value >= min && value <= max ? Optional.of(value) : Optional.empty();
        } catch (NumberFormatException exception) {
            return Optional.empty();
        }
    }
}
