// Stand-in for Forge: builds named channels; channels are kept by name.
package net.minecraftforge.network;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
    private static final Map<ResourceLocation, SimpleChannel> CHANNELS = new ConcurrentHashMap<>();

    /**
     * Only this stub has this accessor; it returns a snapshot of the channels built so far.
     */
    public static Map<ResourceLocation, SimpleChannel> channels() {
        return Map.copyOf(CHANNELS);
    }

    public static class ChannelBuilder {
        private final ResourceLocation name;
        private Supplier<String> version;
        private Predicate<String> clientAccepted;
        private Predicate<String> serverAccepted;

        private ChannelBuilder(ResourceLocation name) {
            this.name = name;
        }

        public static ChannelBuilder named(ResourceLocation name) {
            return new ChannelBuilder(name);
        }

        public ChannelBuilder networkProtocolVersion(Supplier<String> version) {
            this.version = version;
            return this;
        }

        public ChannelBuilder clientAcceptedVersions(Predicate<String> accepted) {
            this.clientAccepted = accepted;
            return this;
        }

        public ChannelBuilder serverAcceptedVersions(Predicate<String> accepted) {
            this.serverAccepted = accepted;
            return this;
        }

        public SimpleChannel simpleChannel() {
            String protocol = version.get();
            // Forge checks versions against the other side during the handshake; this stub instead
            // fails here when a channel's own predicates reject its version.
            if (!clientAccepted.test(protocol) || !serverAccepted.test(protocol)) {
                throw new IllegalStateException("Channel " + name + " refuses its own version " + protocol);
            }
            SimpleChannel channel = new SimpleChannel(name);
            if (CHANNELS.putIfAbsent(name, channel) != null) {
                throw new IllegalArgumentException("Channel " + name + " already registered");
            }
            return channel;
        }
    }
}
