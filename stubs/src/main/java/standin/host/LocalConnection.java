// Stand-in host: the integrated server's link to the local client: which server player the client plays as, and
// the client's connection in a netty pipeline.
package standin.host;

import io.netty.bootstrap.Bootstrap;
import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.DefaultEventLoopGroup;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.local.LocalAddress;
import io.netty.channel.local.LocalChannel;
import io.netty.channel.local.LocalServerChannel;
import io.netty.util.concurrent.DefaultThreadFactory;

import net.minecraft.network.Connection;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.server.level.ServerPlayer;

public final class LocalConnection {
    /** The client's network thread, where the game decodes what the server sends. */
    private static final EventLoopGroup NETWORK = new DefaultEventLoopGroup(1, new DefaultThreadFactory("Netty Client IO", true));
    private static ServerPlayer serverPlayer;
    private static Channel serverEnd;
    private static Channel clientEnd;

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
        if (clientEnd != null) {
            clientEnd.close();
            serverEnd.close();
            clientEnd = null;
        }
    }

    /** The client's connection, joined to a netty channel (and so to its event loop) as the game's is. */
    public static Connection openClient() {
        // The server end's child handler does nothing, so what the client sends is dropped.
        serverEnd = new ServerBootstrap().group(NETWORK).channel(LocalServerChannel.class)
                .childHandler(new ChannelInboundHandlerAdapter()).bind(LocalAddress.ANY).syncUninterruptibly().channel();
        Connection connection = new Connection(PacketFlow.CLIENTBOUND);
        clientEnd = new Bootstrap().group(NETWORK).channel(LocalChannel.class).handler(connection)
                .connect(serverEnd.localAddress()).syncUninterruptibly().channel();
        // channelActive runs on the event loop in the task that completed the connect: wait for it.
        clientEnd.eventLoop().submit(() -> { }).syncUninterruptibly();
        return connection;
    }

    public static boolean isLocalClient(ServerPlayer player) {
        return serverPlayer != null && player != null && serverPlayer.m_20148_().equals(player.m_20148_());
    }
}
