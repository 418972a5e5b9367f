// Stand-in for Jade: what the crosshair points at, with the level and player it was read from.
package snownee.jade.api;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public interface Accessor {
    Level getLevel();

    Player getPlayer();
}
