// Stand-in for Forge: the context a received custom packet is handled in.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        private final ServerPlayer sender;

        public Context(NetworkDirection direction, ServerPlayer sender) {
            this.sender = sender;
        }

        /** The player who sent a server-bound packet; null on the client. */
        public ServerPlayer getSender() {
            return sender;
        }

        /**
         * Ignored in this stub; Forge records whether the packet was handled.
         */
        public void setPacketHandled(boolean handled) {
        }
    }
}
