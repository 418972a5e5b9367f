// Stand-in for Minecraft: PlayerList, the server's online players and operators.
package net.minecraft.server.players;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.Connection;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Map<UUID, ServerPlayer> playersByUUID = new HashMap<>();
    private final Set<UUID> ops = new HashSet<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    /** placeNewPlayer: attaches the connection and adds the player to its level. */
    public void m_11261_(Connection connection, ServerPlayer player) {
        new ServerGamePacketListenerImpl(server, connection, player);
        players.add(player);
        playersByUUID.put(player.m_20148_(), player);
        player.m_284548_().m_8834_(player);
    }

    /** remove */
    public void m_11286_(ServerPlayer player) {
        player.m_284548_().removeEntity(player);
        players.remove(player);
        playersByUUID.remove(player.m_20148_(), player);
    }

    /** getPlayer(UUID) */
    public ServerPlayer m_11259_(UUID uuid) {
        return playersByUUID.get(uuid);
    }

    /** getPlayers: the live list. */
    public List<ServerPlayer> m_11314_() {
        return players;
    }

    /** getServer */
    public MinecraftServer m_7873_() {
        return server;
    }

    /** op */
    public void m_5749_(GameProfile profile) {
        ops.add(profile.getId());
    }

    /** isOp */
    public boolean m_11303_(GameProfile profile) {
        // Only this set is consulted; the game also counts the singleplayer owner when cheats are
        // on, and every player when cheats are allowed for all.
        return ops.contains(profile.getId());
    }
}
