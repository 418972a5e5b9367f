// Stand-in for Forge: a channel of indexed messages. Each message is really encoded into a FriendlyByteBuf,
// decoded from those bytes and handed to its consumer on the other side of the host's local connection.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import standin.host.LocalConnection;

public class SimpleChannel {
    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();
    private final Map<Integer, Message<?>> byIndex = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int index, NetworkDirection direction) {
        return new MessageBuilder<>(this, type, index, direction);
    }

    /** Client-bound: delivered to each target player that the host's local client plays as. */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        for (ServerPlayer player : target.players()) {
            if (LocalConnection.isLocalClient(player)) {
                deliver(message, NetworkDirection.PLAY_TO_CLIENT, null);
            }
        }
    }

    /** Server-bound: handled on the server with the local client's server player as sender. */
    public <M> void sendToServer(M message) {
        ServerPlayer sender = LocalConnection.serverPlayer();
        // When the host has no local server player, nothing is sent and no error is raised; Forge
        // instead sends through the client's connection.
        if (sender != null) {
            deliver(message, NetworkDirection.PLAY_TO_SERVER, sender);
        }
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkDirection direction, ServerPlayer sender) {
        Message<M> sent = (Message<M>) byType.get(message.getClass());
        if (sent == null) {
            throw new IllegalArgumentException("Unregistered message " + message.getClass() + " on " + name);
        }
        if (sent.direction != direction) {
            throw new IllegalStateException("Message " + message.getClass() + " cannot travel " + direction);
        }
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        buffer.m_130130_(sent.index);
        sent.encoder.accept(message, buffer);
        Message<M> received = (Message<M>) byIndex.get(buffer.m_130242_());
        M decoded = received.decoder.apply(buffer);
        if (buffer.readableBytes() > 0) {
            throw new IllegalStateException("Message " + message.getClass() + " left " + buffer.readableBytes() + " bytes unread");
        }
        NetworkEvent.Context context = new NetworkEvent.Context(direction, sender);
        // The handler runs at once on the sending thread, whereas Forge's consumerMainThread
        // queues it on the receiving side's main thread; setPacketHandled on this context does
        // nothing.
        received.consumer.accept(decoded, () -> context);
    }

    private record Message<M>(int index, NetworkDirection direction, BiConsumer<M, FriendlyByteBuf> encoder,
                              Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {}

    public static final class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private final int index;
        private final NetworkDirection direction;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        private MessageBuilder(SimpleChannel channel, Class<M> type, int index, NetworkDirection direction) {
            this.channel = channel;
            this.type = type;
            this.index = index;
            this.direction = direction;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
            this.consumer = consumer;
            return this;
        }

        public void add() {
            if (channel.byIndex.containsKey(index)) {
                throw new IllegalArgumentException("Index " + index + " already used on " + channel.name);
            }
            Message<M> message = new Message<>(index, direction, encoder, decoder, consumer);
            channel.byIndex.put(index, message);
            channel.byType.put(type, message);
        }
    }
}
