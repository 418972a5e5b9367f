// Stand-in for CustomNPCs: the marks shown over an entity; a static backup serves entities without data.
package noppes.npcs.controllers.data;

import net.minecraft.world.entity.Entity;

public class MarkData {
    // Reused for every entity lacking its own data; the real backup ends up holding the last entity.
    private static MarkData backup = new MarkData();

    public Entity entity;

    public MarkData() {
    }
}
