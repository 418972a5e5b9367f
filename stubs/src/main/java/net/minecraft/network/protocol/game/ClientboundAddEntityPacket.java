// Stand-in for Minecraft: ClientboundAddEntityPacket, spawns an entity on the client (id, uuid, type, position, rotation, data).
package net.minecraft.network.protocol.game;

import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

/**
 * Keeps exact float angles and no velocity or head yaw; the game's packet carries both and packs
 * each angle into a byte, so its angles come back in 1.40625-degree steps.
 */
public class ClientboundAddEntityPacket {
    private final int id;
    private final UUID uuid;
    private final EntityType<?> type;
    private final double x;
    private final double y;
    private final double z;
    private final float yRot;
    private final float xRot;
    private final int data;

    public ClientboundAddEntityPacket(Entity entity, int data) {
        this(entity.m_19879_(), entity.m_20148_(), entity.m_6095_(), entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                entity.m_146908_(), entity.m_146909_(), data);
    }

    public ClientboundAddEntityPacket(int id, UUID uuid, EntityType<?> type, double x, double y, double z, float yRot, float xRot, int data) {
        this.id = id;
        this.uuid = uuid;
        this.type = type;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yRot = yRot;
        this.xRot = xRot;
        this.data = data;
    }

    /** getId */
    public int m_131496_() {
        return id;
    }

    /** getUUID */
    public UUID m_131506_() {
        return uuid;
    }

    /** getX */
    public double m_131500_() {
        return x;
    }

    /** getY */
    public double m_131501_() {
        return y;
    }

    /** getZ */
    public double m_131502_() {
        return z;
    }

    /** yaw */
    public float m_131503_() {
        return yRot;
    }

    /** pitch */
    public float m_131504_() {
        return xRot;
    }

    /** getData: e.g. a falling block's state id. */
    public int m_131509_() {
        return data;
    }
}
