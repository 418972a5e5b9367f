// Stand-in for Minecraft: net.minecraft.world.entity.ai.memory.MemoryModuleType, a kind of brain memory.
package net.minecraft.world.entity.ai.memory;

import net.minecraft.core.GlobalPos;

public class MemoryModuleType<U> {
    public static final MemoryModuleType<GlobalPos> f_26359_ = new MemoryModuleType<>("home");

    private final String name;

    public MemoryModuleType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // The namespace is fixed here; the game prints the registry id.
        return "minecraft:" + name;
    }
}
