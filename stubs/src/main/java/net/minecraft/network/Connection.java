// Stand-in for Minecraft: Connection, one side of a network connection: its netty channel, packets and disconnect state.
package net.minecraft.network;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.PacketFlow;

public class Connection extends SimpleChannelInboundHandler<Object> {
    private Channel channel;
    private boolean connected = true;
    private Component disconnectedReason;

    public Connection(PacketFlow receiving) {
    }

    /** Set when the connection joins a netty pipeline; a connection without one is an in-memory link. */
    @Override
    public void channelActive(ChannelHandlerContext context) throws Exception {
        super.channelActive(context);
        this.channel = context.channel();
    }

    @Override
    protected void channelRead0(ChannelHandlerContext context, Object packet) {
    }

    /** Forge's accessor for the netty channel (null when not in a pipeline). */
    public Channel channel() {
        return channel;
    }

    /** send: nothing here reads what this side sends. */
    public void send(Object packet) {
    }

    /** disconnect: closes the connection (and its channel) and keeps the first reason. */
    public void m_129507_(Component reason) {
        if (connected) {
            connected = false;
            disconnectedReason = reason;
            if (channel != null && channel.isOpen()) {
                channel.close().awaitUninterruptibly();
            }
        }
    }

    /** isConnected */
    public boolean m_129536_() {
        // Vanilla gives false without a channel; here that counts as connected.
        return connected && (channel == null || channel.isOpen());
    }

    /** getDisconnectedReason */
    public Component m_129555_() {
        return disconnectedReason;
    }
}
