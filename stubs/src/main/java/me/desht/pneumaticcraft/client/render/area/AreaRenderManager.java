// Stand-in for PneumaticCraft: client manager of area highlights, which keeps the level it renders in.
package me.desht.pneumaticcraft.client.render.area;

import net.minecraft.world.level.Level;

public class AreaRenderManager {
    private static final AreaRenderManager INSTANCE = new AreaRenderManager();
    private Level level;
}
