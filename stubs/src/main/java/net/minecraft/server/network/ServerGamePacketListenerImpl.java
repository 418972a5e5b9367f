// Stand-in for Minecraft: ServerGamePacketListenerImpl, a player's play connection; tick() enforces keep-alives.
package net.minecraft.server.network;

import net.minecraft.Util;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundKeepAlivePacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    private static final long KEEPALIVE_LIMIT = 15000L;

    /** connection */
    public final Connection f_9742_;
    private final MinecraftServer server;
    private long keepAliveTime;
    private boolean keepAlivePending;
    private long keepAliveChallenge;

    public ServerGamePacketListenerImpl(MinecraftServer server, Connection connection, ServerPlayer player) {
        this.server = server;
        this.f_9742_ = connection;
        player.f_8906_ = this;
        this.keepAliveTime = Util.m_137550_();
    }

    // Vanilla: every 15 s a challenge is sent; if the previous one is still unanswered the player
    // is disconnected with "disconnect.timeout".
    public void tick() {
        // Unlike the game's tick, this skips player.doTick() and movement checks, and nothing here
        // clears keepAlivePending on a client reply, so a second check always disconnects.
        long now = Util.m_137550_();
        if (now - this.keepAliveTime >= KEEPALIVE_LIMIT) {
            if (this.keepAlivePending) {
                m_9942_(Component.m_237115_("disconnect.timeout"));
            } else {
                this.keepAlivePending = true;
                this.keepAliveTime = now;
                this.keepAliveChallenge = now;
                m_9829_(new ClientboundKeepAlivePacket(this.keepAliveChallenge));
            }
        }
    }

    /** send */
    public void m_9829_(Object packet) {
        f_9742_.send(packet);
    }

    /** disconnect */
    public void m_9942_(Component reason) {
        f_9742_.m_129507_(reason);
    }

    public MinecraftServer server() {
        return server;
    }
}
