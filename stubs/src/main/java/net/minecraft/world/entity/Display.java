// Stand-in for Minecraft: net.minecraft.world.entity.Display, display entities and their synced fields.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.level.Level;

public abstract class Display extends Entity {
    public static final EntityDataAccessor<Integer> f_276329_ = SynchedEntityData.m_135353_(Display.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> f_268449_ = SynchedEntityData.m_135353_(Display.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<float[]> f_268598_ = SynchedEntityData.m_135353_(Display.class, EntityDataSerializers.VECTOR3);
    private static final EntityDataAccessor<float[]> f_268489_ = SynchedEntityData.m_135353_(Display.class, EntityDataSerializers.VECTOR3);
    private static final EntityDataAccessor<float[]> f_268693_ = SynchedEntityData.m_135353_(Display.class, EntityDataSerializers.QUATERNION);
    private static final EntityDataAccessor<float[]> f_268713_ = SynchedEntityData.m_135353_(Display.class, EntityDataSerializers.QUATERNION);
    private static final EntityDataAccessor<Byte> f_268593_ = SynchedEntityData.m_135353_(Display.class, EntityDataSerializers.f_135027_);
    private static final EntityDataAccessor<Integer> f_268599_ = SynchedEntityData.m_135353_(Display.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Float> f_268421_ = SynchedEntityData.m_135353_(Display.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> f_268527_ = SynchedEntityData.m_135353_(Display.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> f_268708_ = SynchedEntityData.m_135353_(Display.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> f_268532_ = SynchedEntityData.m_135353_(Display.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> f_268639_ = SynchedEntityData.m_135353_(Display.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Integer> f_268687_ = SynchedEntityData.m_135353_(Display.class, EntityDataSerializers.f_135028_);

    protected Display(EntityType<?> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
    }

    /**
     * The game's Display also interpolates these transforms each tick and saves them to NBT; this
     * stub only sets default values.
     */
    @Override
    protected void m_8097_() {
        f_19804_.m_135372_(f_276329_, 0);
        f_19804_.m_135372_(f_268449_, 0);
        // Vectors and quaternions are float arrays here, where the game keeps JOML Vector3f and
        // Quaternionf values, so reads of these fields give float[].
        f_19804_.m_135372_(f_268598_, new float[] {0.0F, 0.0F, 0.0F});
        f_19804_.m_135372_(f_268489_, new float[] {1.0F, 1.0F, 1.0F});
        f_19804_.m_135372_(f_268693_, new float[] {0.0F, 0.0F, 0.0F, 1.0F});
        f_19804_.m_135372_(f_268713_, new float[] {0.0F, 0.0F, 0.0F, 1.0F});
        f_19804_.m_135372_(f_268593_, (byte) 0);
        f_19804_.m_135372_(f_268599_, -1);
        f_19804_.m_135372_(f_268421_, 1.0F);
        f_19804_.m_135372_(f_268527_, 0.0F);
        f_19804_.m_135372_(f_268708_, 1.0F);
        f_19804_.m_135372_(f_268532_, 0.0F);
        f_19804_.m_135372_(f_268639_, 0.0F);
        f_19804_.m_135372_(f_268687_, -1);
    }

    public static class TextDisplay extends Display {
        private static final EntityDataAccessor<Component> f_268542_ = SynchedEntityData.m_135353_(TextDisplay.class, EntityDataSerializers.f_135031_);
        public static final EntityDataAccessor<Integer> f_268476_ = SynchedEntityData.m_135353_(TextDisplay.class, EntityDataSerializers.f_135028_);
        public static final EntityDataAccessor<Integer> f_268494_ = SynchedEntityData.m_135353_(TextDisplay.class, EntityDataSerializers.f_135028_);
        private static final EntityDataAccessor<Byte> f_268481_ = SynchedEntityData.m_135353_(TextDisplay.class, EntityDataSerializers.f_135027_);
        private static final EntityDataAccessor<Byte> f_268636_ = SynchedEntityData.m_135353_(TextDisplay.class, EntityDataSerializers.f_135027_);

        public TextDisplay(EntityType<?> type, Level level) {
            super(type, level);
        }

        @Override
        protected void m_8097_() {
            super.m_8097_();
            f_19804_.m_135372_(f_268542_, Component.m_237113_(""));
            f_19804_.m_135372_(f_268476_, 200);
            f_19804_.m_135372_(f_268494_, 0x40000000);
            f_19804_.m_135372_(f_268481_, (byte) -1);
            f_19804_.m_135372_(f_268636_, (byte) 0);
        }
    }
}
