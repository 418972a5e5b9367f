// Stand-in for Minecraft: ClientboundKeepAlivePacket, the server's keep-alive challenge.
package net.minecraft.network.protocol.game;

/** f_132210_ = id */
public record ClientboundKeepAlivePacket(long f_132210_) {
}
