// Stand-in for Minecraft: net.minecraft.world.entity.Entity, an entity's id, position, pose and synced data.
package net.minecraft.world.entity;

import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    protected static final EntityDataAccessor<Byte> f_19805_ = SynchedEntityData.m_135353_(Entity.class, EntityDataSerializers.f_135027_);
    private static final EntityDataAccessor<Integer> f_19832_ = SynchedEntityData.m_135353_(Entity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Optional<Component>> f_19833_ = SynchedEntityData.m_135353_(Entity.class, EntityDataSerializers.f_135032_);
    private static final EntityDataAccessor<Boolean> f_19834_ = SynchedEntityData.m_135353_(Entity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> f_19835_ = SynchedEntityData.m_135353_(Entity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> f_19836_ = SynchedEntityData.m_135353_(Entity.class, EntityDataSerializers.f_135035_);
    protected static final EntityDataAccessor<Pose> f_19806_ = SynchedEntityData.m_135353_(Entity.class, EntityDataSerializers.f_135045_);
    private static final EntityDataAccessor<Integer> f_146800_ = SynchedEntityData.m_135353_(Entity.class, EntityDataSerializers.f_135028_);
    // A mod's mixin on this client adds a synced field to every entity, so each subclass's fields take ids one past
    // the ids a vanilla server gives them.
    private static final EntityDataAccessor<Boolean> modded$synced = SynchedEntityData.m_135353_(Entity.class, EntityDataSerializers.f_135035_);

    private final EntityType<?> type;
    protected final SynchedEntityData f_19804_;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID f_19820_ = UUID.randomUUID();
    private Level level;
    private Vec3 position = Vec3.f_82478_;
    private float yRot;
    private float xRot;
    private int portalCooldown;
    private CompoundTag persistentData;
    public int f_19797_;
    public boolean f_19794_;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.f_19804_ = new SynchedEntityData(this);
        f_19804_.m_135372_(f_19805_, (byte) 0);
        f_19804_.m_135372_(f_19832_, 300);
        f_19804_.m_135372_(f_19834_, false);
        f_19804_.m_135372_(f_19833_, Optional.empty());
        f_19804_.m_135372_(f_19835_, false);
        f_19804_.m_135372_(f_19836_, false);
        f_19804_.m_135372_(f_19806_, Pose.STANDING);
        f_19804_.m_135372_(f_146800_, 0);
        f_19804_.m_135372_(modded$synced, false);
        m_8097_();
    }

    /** Subclasses define their own synced fields here. */
    protected void m_8097_() {
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public SynchedEntityData m_20088_() {
        return f_19804_;
    }

    public int m_19879_() {
        return id;
    }

    public void m_20234_(int id) {
        this.id = id;
    }

    public UUID m_20148_() {
        return f_19820_;
    }

    public void m_20084_(UUID uuid) {
        this.f_19820_ = uuid;
    }

    public Level m_9236_() {
        return level;
    }

    public void m_284535_(Level level) {
        this.level = level;
    }

    public MinecraftServer m_20194_() {
        return level == null ? null : level.m_7654_();
    }

    public Vec3 m_20182_() {
        return position;
    }

    public double m_20185_() {
        return position.f_82479_;
    }

    public double m_20186_() {
        return position.f_82480_;
    }

    public double m_20189_() {
        return position.f_82481_;
    }

    public void m_6034_(double x, double y, double z) {
        this.position = new Vec3(x, y, z);
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public BlockPos m_20183_() {
        return BlockPos.m_274561_(position.f_82479_, position.f_82480_, position.f_82481_);
    }

    public ChunkPos m_146902_() {
        return new ChunkPos(m_20183_());
    }

    public float m_146908_() {
        return yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    /**
     * The game's tick also runs base work such as fire, fluid and portal handling; here it only
     * counts ticks and lowers the portal cooldown toward 0.
     */
    public void m_8119_() {
        f_19797_++;
        if (portalCooldown > 0) {
            portalCooldown--;
        }
    }

    /** setPortalCooldown: the default dimension-change delay. */
    public void m_20091_() {
        this.portalCooldown = 300;
    }

    public Pose m_20089_() {
        return f_19804_.m_135370_(f_19806_);
    }

    public void m_20124_(Pose pose) {
        f_19804_.m_135381_(f_19806_, pose);
        m_6210_();
    }

    /**
     * refreshDimensions: after a size change the game searches for a free position nearby unless
     * noPhysics is set; here an entity standing inside a colliding block is moved up to free space.
     */
    public void m_6210_() {
        if (f_19794_ || level == null || level.f_46443_) {
            return;
        }
        // The game resizes the bounding box and searches only when the entity grows; this version
        // has no size check and scans the block at the feet and the 7 above it for one whose
        // collision shape and the shape of the block above are both empty. Example: a solid block
        // at the feet with air at +1 and +2 gives step 1, so y becomes that block's whole-number y
        // while x and z stay; if no such pair is free within 8 steps, nothing moves.
        BlockPos pos = m_20183_();
        for (int step = 0; step < 8; step++) {
            BlockPos candidate = pos.m_7918_(0, step, 0);
            if (level.m_8055_(candidate).m_60812_(level, candidate).m_83281_()
                    && level.m_8055_(candidate.m_7494_()).m_60812_(level, candidate.m_7494_()).m_83281_()) {
                if (step > 0) {
                    m_6034_(position.f_82479_, candidate.m_123342_(), position.f_82481_);
                }
                return;
            }
        }
    }

    public void m_213846_(Component message) {
    }

    /** Forge's per-entity persistent data. */
    public CompoundTag getPersistentData() {
        if (persistentData == null) {
            persistentData = new CompoundTag();
        }
        return persistentData;
    }

    /** recreateFromPacket */
    public void m_141965_(ClientboundAddEntityPacket packet) {
        m_20234_(packet.m_131496_());
        m_20084_(packet.m_131506_());
        m_7678_(packet.m_131500_(), packet.m_131501_(), packet.m_131502_(), packet.m_131503_(), packet.m_131504_());
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[id=" + id + ", pos=" + position + "]";
    }
}
