package com.caltedex.magicvalleycompat.client;

import com.mojang.logging.LogUtils;

import net.minecraft.network.Connection;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkHooks;

import org.slf4j.Logger;

/**
 * Tracks whether the client is connected to a server without Forge, whose block-state ids and
 * synced entity data use vanilla's numbering.
 */
@Mod.EventBusSubscriber(modid = "magic_valley_compat", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class VanillaConnectionBlockStates {
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * The current connection while its server runs no Forge, else null. Volatile because packets
     * are decoded on the connection's network thread.
     */
    private static volatile Connection vanillaConnection;

    private VanillaConnectionBlockStates() {
    }

    public static boolean active() {
        return vanillaConnection != null;
    }

    /** The state for a wire id of the current connection. */
    public static BlockState byId(int id) {
        // Reads the volatile field once. Without a vanilla connection, the id goes to
        // Block.m_49803_ unchanged.
        return vanillaConnection != null ? VanillaBlockStates.byId(id) : Block.m_49803_(id);
    }

    /**
     * Package-private, for the thread check in this package.
     */
    static Connection connection() {
        return vanillaConnection;
    }

    /**
     * HIGHEST so that later login handlers, and the packets handled after login, already see the
     * connection's kind.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLogin(ClientPlayerNetworkEvent.LoggingIn event) {
        // A login without a connection clears the field, so a previous server's kind never carries
        // over.
        Connection connection = event.getConnection();
        // Forge's handshake marks the connection; a server that never answered it is vanilla.
        vanillaConnection = connection != null && NetworkHooks.isVanillaConnection(connection) ? connection : null;
        if (vanillaConnection != null) {
            LOGGER.info("Connected to a server without Forge; block states and player data are read in vanilla numbering");
        }
    }

    /** LOWEST so that other logout handlers still see the connection's kind. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        // Cleared on every logout, so byId returns to this client's own numbering.
        vanillaConnection = null;
    }
}
