// Stand-in for Minecraft: net.minecraft.world.level.block.state.BlockState, one state of a block with its property values.
package net.minecraft.world.level.block.state;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class BlockState {
    private final Block owner;
    private final Map<Property<?>, Comparable<?>> values;
    private Map<Property<?>, Map<Comparable<?>, BlockState>> neighbours = Map.of();

    BlockState(Block owner, Map<Property<?>, Comparable<?>> values) {
        this.owner = owner;
        this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    /**
     * Unlike the game, which leaves out each property's current value, this also maps that value
     * to this state itself, and a second call replaces the table instead of throwing.
     */
    void populateNeighbours(Map<Map<Property<?>, Comparable<?>>, BlockState> byValues) {
        Map<Property<?>, Map<Comparable<?>, BlockState>> table = new HashMap<>();
        for (Property<?> property : values.keySet()) {
            Map<Comparable<?>, BlockState> byValue = new HashMap<>();
            for (Comparable<?> value : property.m_6908_()) {
                Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
                changed.put(property, value);
                byValue.put(value, byValues.get(changed));
            }
            table.put(property, byValue);
        }
        this.neighbours = table;
    }

    public Block m_60734_() {
        return owner;
    }

    public boolean m_60795_() {
        return owner.isAir();
    }

    public FluidState m_60819_() {
        return owner.m_5888_(this);
    }

    public VoxelShape m_60812_(BlockGetter level, BlockPos pos) {
        return owner.hasCollision() ? Shapes.m_83144_() : Shapes.m_83040_();
    }

    /** Blocks with collision are full cubes here, so every face is sturdy. */
    public boolean m_60783_(BlockGetter level, BlockPos pos, Direction direction) {
        return owner.hasCollision();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public String toString() {
        if (values.isEmpty()) {
            return owner.toString();
        }
        return owner + values.entrySet().stream()
                .map(entry -> entry.getKey().m_61708_() + "=" + ((Property) entry.getKey()).m_6940_((Comparable) entry.getValue()))
                .collect(Collectors.joining(",", "[", "]"));
    }
}
