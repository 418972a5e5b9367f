// Stand-in for Minecraft: net.minecraft.world.level.block.state.StateDefinition, a block's properties and every state.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public final class StateDefinition {
    private final List<BlockState> states;

    private StateDefinition(Block owner, Map<String, Property<?>> propertiesByName) {
        // Every combination of property values, in property order.
        List<Map<Property<?>, Comparable<?>>> combinations = new ArrayList<>();
        combinations.add(new LinkedHashMap<>());
        // Properties keep the order they were added in; the game sorts them by name, so its state
        // order, and the ids Block hands out, can differ.
        for (Property<?> property : propertiesByName.values()) {
            List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<Property<?>, Comparable<?>> partial : combinations) {
                for (Comparable<?> value : property.m_6908_()) {
                    Map<Property<?>, Comparable<?>> extended = new LinkedHashMap<>(partial);
                    extended.put(property, value);
                    next.add(extended);
                }
            }
            combinations = next;
        }
        Map<Map<Property<?>, Comparable<?>>, BlockState> byValues = new HashMap<>();
        List<BlockState> created = new ArrayList<>();
        for (Map<Property<?>, Comparable<?>> values : combinations) {
            BlockState state = new BlockState(owner, values);
            byValues.put(values, state);
            created.add(state);
        }
        for (BlockState state : created) {
            state.populateNeighbours(byValues);
        }
        this.states = List.copyOf(created);
    }

    public List<BlockState> m_61056_() {
        return states;
    }

    public BlockState m_61090_() {
        return states.get(0);
    }

    public static final class Builder {
        private final Block owner;
        private final Map<String, Property<?>> properties = new LinkedHashMap<>();

        public Builder(Block owner) {
            this.owner = owner;
        }

        public StateDefinition.Builder m_61104_(Property<?>... added) {
            for (Property<?> property : added) {
                // Checks only for a repeated name; the game also rejects an invalid name and a
                // property with fewer than two values.
                if (properties.putIfAbsent(property.m_61708_(), property) != null) {
                    throw new IllegalArgumentException("Duplicate property " + property.m_61708_());
                }
            }
            return this;
        }

        public StateDefinition m_61101_() {
            return new StateDefinition(owner, properties);
        }
    }
}
