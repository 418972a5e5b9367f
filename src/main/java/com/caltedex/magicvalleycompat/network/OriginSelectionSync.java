/*
 * Carries the Origins layer-selection handshake between server and client. requireSelection sends
 * the client the ids of active layers the player still lacks, and the client opens its selector
 * through a handler loaded by reflection. Three empty client-to-server packets report readiness
 * and the screen opening and closing to OriginsSelectionRecovery. register() must run before any
 * send method, and message ids and directions must match on both sides.
 */
package com.caltedex.magicvalleycompat.network;

import com.mojang.logging.LogUtils;
import com.caltedex.magicvalleycompat.server.OriginsSelectionRecovery;

import io.github.edwinmindcraft.origins.api.OriginsAPI;
import io.github.edwinmindcraft.origins.api.capabilities.IOriginContainer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

import org.slf4j.Logger;

public final class OriginSelectionSync {
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Both sides must report exactly this string or the channel rejects the connection, so change
     * it with any packet layout change.
     */
    private static final String PROTOCOL = "3";
    private static final SimpleChannel CHANNEL = NetworkRegistry.ChannelBuilder
            .named(new ResourceLocation("magic_valley_compat", "origin_selection"))
            .networkProtocolVersion(() -> PROTOCOL)
            .clientAcceptedVersions(PROTOCOL::equals)
            .serverAcceptedVersions(PROTOCOL::equals)
            .simpleChannel();

    private OriginSelectionSync() {}

    public static void register() {
        CHANNEL.messageBuilder(RequireSelectionPacket.class, 0, NetworkDirection.PLAY_TO_CLIENT)
                .encoder((packet, buffer) -> {
                    // On the wire this is a count followed by each layer id, and the decoder reads
                    // them back in that order.
                    buffer.m_130130_(packet.missingLayers.size());
                    packet.missingLayers.forEach(buffer::m_130085_);
                })
                .decoder(buffer -> {
                    int size = buffer.m_130242_();
                    // Rejects negative or over-64 counts before allocating, so a malformed count
                    // cannot size a huge list; a list of more than 64 layers is therefore refused
                    // on decode.
                    if (size < 0 || size > 64) {
                        throw new IllegalArgumentException("Invalid Origins layer count: " + size);
                    }
                    List<ResourceLocation> missingLayers = new ArrayList<>(size);
                    for (int index = 0; index < size; index++) {
                        missingLayers.add(buffer.m_130281_());
                    }
                    // Stored as an unmodifiable copy, so the handler cannot alter the packet's
                    // list.
                    return new RequireSelectionPacket(List.copyOf(missingLayers));
                })
                .consumerMainThread((packet, context) -> {
                    // Client-only; the handler is reached by reflection, so this class never names
                    // client code.
                    DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> notifyClientPrompt(packet));
                    context.get().setPacketHandled(true);
                })
                .add();
        // Ids 1 to 3 are empty packets, so their encoders write nothing and their decoders read
        // nothing.
        CHANNEL.messageBuilder(ClientReadyPacket.class, 1, NetworkDirection.PLAY_TO_SERVER)
                .encoder((packet, buffer) -> {})
                .decoder(buffer -> new ClientReadyPacket())
                .consumerMainThread((packet, context) -> {
                    // A null sender is ignored, but the packet is still marked handled.
                    ServerPlayer sender = context.get().getSender();
                    if (sender != null) {
                        OriginsSelectionRecovery.onClientReady(sender);
                    }
                    context.get().setPacketHandled(true);
                })
                .add();
        CHANNEL.messageBuilder(SelectionScreenOpenedPacket.class, 2, NetworkDirection.PLAY_TO_SERVER)
                .encoder((packet, buffer) -> {})
                .decoder(buffer -> new SelectionScreenOpenedPacket())
                .consumerMainThread((packet, context) -> {
                    ServerPlayer sender = context.get().getSender();
                    if (sender != null) {
                        OriginsSelectionRecovery.onClientScreenOpened(sender);
                    }
                    context.get().setPacketHandled(true);
                })
                .add();
        CHANNEL.messageBuilder(SelectionScreenClosedPacket.class, 3, NetworkDirection.PLAY_TO_SERVER)
                .encoder((packet, buffer) -> {})
                .decoder(buffer -> new SelectionScreenClosedPacket())
                .consumerMainThread((packet, context) -> {
                    ServerPlayer sender = context.get().getSender();
                    if (sender != null) {
                        OriginsSelectionRecovery.onClientScreenClosed(sender);
                    }
                    context.get().setPacketHandled(true);
                })
                .add();
    }

    /**
     * The result is the active layers, minus those whose m_203334_() result is empty for this
     * player, minus those the container already holds. Nothing is sent when the list is empty, so
     * calling this for a player with every layer chosen does nothing.
     */
    public static void requireSelection(ServerPlayer player, IOriginContainer container) {
        List<ResourceLocation> missingLayers = OriginsAPI.getActiveLayers().stream()
                .filter(layer -> !layer.m_203334_().empty(player))
                .filter(layer -> !container.hasOrigin(layer))
                .map(layer -> layer.m_205785_().m_135782_())
                .toList();
        if (!missingLayers.isEmpty()) {
            CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new RequireSelectionPacket(missingLayers));
        }
    }

    /**
     * Called on the client; each acknowledge method sends one empty packet that the server routes
     * to OriginsSelectionRecovery.
     */
    public static void acknowledgeClientReady() {
        CHANNEL.sendToServer(new ClientReadyPacket());
    }

    public static void acknowledgeScreenOpened() {
        CHANNEL.sendToServer(new SelectionScreenOpenedPacket());
    }

    public static void acknowledgeScreenClosed() {
        CHANNEL.sendToServer(new SelectionScreenClosedPacket());
    }

    /**
     * Passes the layer list to the client handler's static onSelectionRequired(List); any lookup
     * or call failure is logged and the prompt does not open.
     */
    private static void notifyClientPrompt(RequireSelectionPacket packet) {
        try {
            Class<?> clientHandler = Class.forName("com.caltedex.magicvalleycompat.client.OriginSelectionClient");
            clientHandler.getMethod("onSelectionRequired", List.class)
                    .invoke(null, packet.missingLayers);
        } catch (ReflectiveOperationException | LinkageError | RuntimeException exception) {
            LOGGER.error("Unable to open the Origins selector on the client", exception);
        }
    }

    private record RequireSelectionPacket(List<ResourceLocation> missingLayers) {}

    private record ClientReadyPacket() {}

    private record SelectionScreenOpenedPacket() {}

    private record SelectionScreenClosedPacket() {}
}
