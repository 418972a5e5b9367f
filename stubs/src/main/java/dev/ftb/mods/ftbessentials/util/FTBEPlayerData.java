// Stand-in for FTB Essentials: per-player data, here the teleport history used by /back.
package dev.ftb.mods.ftbessentials.util;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;

public class FTBEPlayerData {
    private static final int MAX_HISTORY = 10;
    private static final Map<UUID, Deque<BlockPos>> TELEPORT_HISTORY = new ConcurrentHashMap<>();

    public static void addTeleportHistory(ServerPlayer player) {
        Deque<BlockPos> history = TELEPORT_HISTORY.computeIfAbsent(player.m_20148_(), id -> new ArrayDeque<>());
        synchronized (history) {
            history.addLast(player.m_20183_());
            if (history.size() > MAX_HISTORY) {
                history.removeFirst();
            }
        }
    }
}
