// Stand-in for AE2 Wireless Terminals: per-player handlers of the wireless crafting terminal.
package de.mari_023.ae2wtlib.wct;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.player.Player;

public class CraftingTerminalHandler {
    // Keyed by player object; entries are only dropped when cleared.
    private static final Map<Player, CraftingTerminalHandler> players = new HashMap<>();

    private final Player player;

    private CraftingTerminalHandler(Player player) {
        this.player = player;
    }

    public static CraftingTerminalHandler getCraftingTerminalHandler(Player player) {
        synchronized (players) {
            return players.computeIfAbsent(player, CraftingTerminalHandler::new);
        }
    }
}
