// Stand-in for Minecraft: net.minecraft.world.entity.ai.Brain, an entity's memories.
package net.minecraft.world.entity.ai;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;

public class Brain<E extends LivingEntity> {
    private final Map<MemoryModuleType<?>, Object> memories = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <U> Optional<U> m_21952_(MemoryModuleType<U> type) {
        // Any memory type reads back, empty when unset; the game's Brain throws for a type it was
        // not built with.
        return Optional.ofNullable((U) memories.get(type));
    }

    public <U> void m_21879_(MemoryModuleType<U> type, U value) {
        if (value == null) {
            memories.remove(type);
        } else {
            memories.put(type, value);
        }
    }
}
