// Stand-in for Mekanism: tracked player states (jetpacks, gas masks) for one level.
package mekanism.common.base;

import net.minecraft.world.level.Level;

public class PlayerState {
    private Level world;

    public void init(Level world) {
        this.world = world;
    }
}
