// Stand-in for Minecraft: net.minecraft.world.entity.LivingEntity, an entity with a brain and held items.
package net.minecraft.world.entity;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;

import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    // Synced fields in the game's order (vanilla ids 8-14; 9-15 here, after Entity's modded field).
    protected static final EntityDataAccessor<Byte> f_20909_ = SynchedEntityData.m_135353_(LivingEntity.class, EntityDataSerializers.f_135027_);
    private static final EntityDataAccessor<Float> f_20961_ = SynchedEntityData.m_135353_(LivingEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Integer> f_20962_ = SynchedEntityData.m_135353_(LivingEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> f_20963_ = SynchedEntityData.m_135353_(LivingEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Integer> f_20940_ = SynchedEntityData.m_135353_(LivingEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> f_20941_ = SynchedEntityData.m_135353_(LivingEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Optional<BlockPos>> f_20942_ = SynchedEntityData.m_135353_(LivingEntity.class, EntityDataSerializers.f_135039_);
    /**
     * A fresh empty Brain, whereas the game builds a living entity's brain in its constructor from
     * saved brain data.
     */
    protected Brain<?> f_20939_ = new Brain<>();

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
        f_19804_.m_135372_(f_20909_, (byte) 0);
        f_19804_.m_135372_(f_20962_, 0);
        f_19804_.m_135372_(f_20963_, false);
        f_19804_.m_135372_(f_20940_, 0);
        f_19804_.m_135372_(f_20941_, 0);
        f_19804_.m_135372_(f_20961_, 1.0F);
        f_19804_.m_135372_(f_20942_, Optional.empty());
    }

    public Brain<?> m_6274_() {
        return f_20939_;
    }
}
