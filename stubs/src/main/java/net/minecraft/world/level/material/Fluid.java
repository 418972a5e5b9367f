// Stand-in for Minecraft: net.minecraft.world.level.material.Fluid, a fluid type.
package net.minecraft.world.level.material;

public class Fluid {
    private final FluidState defaultState = new FluidState(this);

    public FluidState m_76145_() {
        return defaultState;
    }
}
