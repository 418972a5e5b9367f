// Stand-in for Forge: the client player's connection events (login, logout, respawn clone).
package net.minecraftforge.client.event;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.Connection;
import net.minecraftforge.eventbus.api.Event;

public class ClientPlayerNetworkEvent extends Event {
    private final LocalPlayer player;
    private final Connection connection;

    public ClientPlayerNetworkEvent(LocalPlayer player, Connection connection) {
        this.player = player;
        this.connection = connection;
    }

    public Connection getConnection() {
        return connection;
    }

    public static class LoggingIn extends ClientPlayerNetworkEvent {
        public LoggingIn(LocalPlayer player, Connection connection) {
            super(player, connection);
        }
    }

    /** Player and connection may be null when the client never fully joined. */
    public static class LoggingOut extends ClientPlayerNetworkEvent {
        public LoggingOut(LocalPlayer player, Connection connection) {
            super(player, connection);
        }
    }

    public static class Clone extends ClientPlayerNetworkEvent {
        /**
         * oldPlayer is dropped here; Forge's Clone keeps it for getOldPlayer.
         */
        public Clone(LocalPlayer oldPlayer, LocalPlayer newPlayer, Connection connection) {
            super(newPlayer, connection);
        }
    }
}
