// Stand-in for Minecraft: net.minecraft.world.level.material.Fluids, the vanilla fluids.
package net.minecraft.world.level.material;

public final class Fluids {
    public static final Fluid f_76191_ = new Fluid();
    public static final Fluid f_76193_ = new Fluid();
    public static final Fluid f_76195_ = new Fluid();

    private Fluids() {
    }
}
