// Stand-in host: the integrated server's link to the local client: which server player the client plays as.
package standin.host;

import net.minecraft.server.level.ServerPlayer;

public final class LocalConnection {
    private static ServerPlayer serverPlayer;

    private LocalConnection() {
    }

    public static ServerPlayer serverPlayer() {
        return serverPlayer;
    }

    public static void connect(ServerPlayer player) {
        serverPlayer = player;
    }

    public static void disconnect() {
        serverPlayer = null;
    }

    public static boolean isLocalClient(ServerPlayer player) {
        return serverPlayer != null && player != null && serverPlayer.m_20148_().equals(player.m_20148_());
    }
}
