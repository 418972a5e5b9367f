// Stand-in for Minecraft: PacketFlow, the direction packets travel.
package net.minecraft.network.protocol;

public enum PacketFlow {
    SERVERBOUND,
    CLIENTBOUND;

    /** getOpposite */
    public PacketFlow m_178539_() {
        return this == CLIENTBOUND ? SERVERBOUND : CLIENTBOUND;
    }
}
