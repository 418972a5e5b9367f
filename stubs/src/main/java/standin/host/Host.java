// Stand-in host: plays the game's part around the mod: an integrated server, the local client joined to it, ticks,
// logout and stop, firing the Forge events the game fires at each step. Used by Main's scripted session and by tests.
package standin.host;

import java.util.UUID;
import java.util.function.Supplier;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.OnDatapackSyncEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.server.ServerLifecycleHooks;

public final class Host {
    private static MinecraftServer server;
    private static ServerPlayer serverPlayer;
    private static final ForgeGui GUI = new ForgeGui();

    private Host() {
    }

    /** The client's HUD, holding the overlays registered at client setup. */
    public static ForgeGui gui() {
        return GUI;
    }

    /** Draws one client frame: in game, the HUD draws every overlay at the 854x480 window's GUI scale 2. */
    public static GuiGraphics renderFrame() {
        Minecraft minecraft = Minecraft.m_91087_();
        GuiGraphics graphics = new GuiGraphics(minecraft);
        if (minecraft.f_91073_ != null) {
            // At GUI scale 2, the 854x480 window gives the 427x240 size passed here. The game
            // reads it from the window, but here it is fixed.
            GUI.render(graphics, 0.0F, 427, 240);
        }
        return graphics;
    }

    /** A key press as the keyboard handler reports it: the mapping bound to the key gets a click. */
    public static void pressKey(int keyCode) {
        InputConstants.Key key = InputConstants.Type.KEYSYM.m_84895_(keyCode);
        KeyMapping.m_90837_(key, true);
        KeyMapping.m_90835_(key);
        KeyMapping.m_90837_(key, false);
    }

    public static MinecraftServer server() {
        return server;
    }

    public static ServerPlayer serverPlayer() {
        return serverPlayer;
    }

    /** Posts on the Forge bus as the server thread, so EffectiveSide reports SERVER. */
    public static boolean postOnServer(Event event) {
        return onServer(() -> MinecraftForge.EVENT_BUS.post(event));
    }

    public static <T> T onServer(Supplier<T> action) {
        Thread thread = Thread.currentThread();
        String name = thread.getName();
        thread.setName("Server thread");
        try {
            return action.get();
        } finally {
            thread.setName(name);
        }
    }

    /** Starts a server (integrated unless dedicated): commands registered, then ServerStartedEvent. */
    public static MinecraftServer startServer(boolean dedicated) {
        server = new MinecraftServer(dedicated);
        ServerLifecycleHooks.setCurrentServer(server);
        postOnServer(new RegisterCommandsEvent(server.m_129892_().m_82094_()));
        postOnServer(new ServerStartedEvent(server));
        return server;
    }

    /** A player joins: placed on the server, data packs synced, logged in; then the local client joins as them. */
    public static LocalPlayer login(String name, boolean vanillaServer) {
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name);
        serverPlayer = new ServerPlayer(server, server.m_129783_(), profile);
        server.m_6846_().m_11261_(new Connection(PacketFlow.SERVERBOUND), serverPlayer);
        LocalConnection.connect(serverPlayer);
        postOnServer(new OnDatapackSyncEvent(server.m_6846_(), serverPlayer));
        postOnServer(new PlayerEvent.PlayerLoggedInEvent(serverPlayer));
        Minecraft minecraft = Minecraft.m_91087_();
        Connection connection = LocalConnection.openClient();
        NetworkHooks.handshake(connection, vanillaServer);
        ClientPacketListener listener = new ClientPacketListener(minecraft, connection, profile);
        ClientLevel level = new ClientLevel(listener, server.m_129783_().m_46472_());
        LocalPlayer player = new LocalPlayer(minecraft, level, listener);
        player.m_20084_(profile.getId());
        level.m_104630_(player.m_19879_(), player);
        minecraft.f_91073_ = level;
        minecraft.f_91074_ = player;
        minecraft.m_91152_(null);
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn(player, connection));
        return player;
    }

    /** Runs game ticks: the server's own tick (tasks, levels, each player) then the client's, each between START and END events. */
    public static void tick(int ticks) {
        // Server and client tick in turn on this one thread, with one frame per tick, while the
        // game's server has its own thread.
        for (int tick = 0; tick < ticks; tick++) {
            if (server != null) {
                postOnServer(new TickEvent.ServerTickEvent(TickEvent.Phase.START, server));
                onServer(() -> {
                    server.m_5705_(() -> true);
                    return null;
                });
                postOnServer(new TickEvent.ServerTickEvent(TickEvent.Phase.END, server));
            }
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            if (FMLEnvironment.dist.isClient()) {
                renderFrame();
            }
        }
    }

    /** The local client leaves: client logout, level cleared, then the server logs the player out. */
    public static void logout() {
        Minecraft minecraft = Minecraft.m_91087_();
        LocalPlayer player = minecraft.f_91074_;
        ClientPacketListener listener = minecraft.m_91403_();
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(player,
                listener == null ? null : listener.m_104910_()));
        minecraft.m_91320_(null);
        if (serverPlayer != null) {
            postOnServer(new PlayerEvent.PlayerLoggedOutEvent(serverPlayer));
            server.m_6846_().m_11286_(serverPlayer);
            serverPlayer = null;
        }
        LocalConnection.disconnect();
    }

    public static void stopServer() {
        if (serverPlayer != null) {
            logout();
        }
        postOnServer(new ServerStoppedEvent(server));
        ServerLifecycleHooks.setCurrentServer(null);
        server = null;
    }
}
