// Stand-in for Forge: what the login handshake learned about a connection (whether the server runs Forge).
package net.minecraftforge.network;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.network.Connection;

public class NetworkHooks {
    private static final Map<Connection, Boolean> VANILLA = Collections.synchronizedMap(new WeakHashMap<>());

    /** Recorded by the host's login handshake: true when the server answered without Forge's marker. */
    public static void handshake(Connection connection, boolean vanillaServer) {
        VANILLA.put(connection, vanillaServer);
    }

    public static boolean isVanillaConnection(Connection connection) {
        return VANILLA.getOrDefault(connection, false);
    }
}
