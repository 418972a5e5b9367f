// Stand-in for Minecraft: Connection, one side of a network connection: its netty channel, packets and disconnect state.
package net.minecraft.network;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.PacketFlow;

public class Connection extends SimpleChannelInboundHandler<Object> {
    private final List<Object> sentPackets = new ArrayList<>();
    private final List<Object> receivedPackets = new ArrayList<>();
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
        if (connected) {
            receivedPackets.add(packet);
        }
    }

    /** Forge's accessor for the netty channel (null when not in a pipeline). */
    public Channel channel() {
        return channel;
    }

    /** send: kept in order while connected; dropped once closed. */
    public void send(Object packet) {
        if (connected) {
            sentPackets.add(packet);
        }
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
        return connected && (channel == null || channel.isOpen());
    }

    /** getDisconnectedReason */
    public Component m_129555_() {
        return disconnectedReason;
    }
}
