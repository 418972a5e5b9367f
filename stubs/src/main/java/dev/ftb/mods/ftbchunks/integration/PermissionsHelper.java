// Stand-in for FTB Chunks: permission lookups through the installed ranks mod.
package dev.ftb.mods.ftbchunks.integration;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class PermissionsHelper {
    /** Per-player values of the offline-loading node, as the ranks mod stores them. */
    private static final Map<UUID, Boolean> CHUNK_LOAD_OFFLINE = new ConcurrentHashMap<>();

    public static boolean getChunkLoadOffline(ServerPlayer player, boolean defaultValue) {
        MinecraftServer server = player.m_20194_();
        // The ranks mod drops its manager once the server stops running.
        if (server == null || !server.m_130010_()) {
            throw new IllegalStateException("Rank manager is not loaded");
        }
        return CHUNK_LOAD_OFFLINE.getOrDefault(player.m_20148_(), defaultValue);
    }
}
