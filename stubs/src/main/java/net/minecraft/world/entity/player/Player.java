// Stand-in for Minecraft: net.minecraft.world.entity.player.Player, a player entity with its profile.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public abstract class Player extends LivingEntity {
    /** Forge: the part of the persistent data that is copied to the new player on respawn. */
    public static final String PERSISTED_NBT_TAG = "PlayerPersisted";
    // Synced fields in the game's order (vanilla ids 15-20; 16-21 here).
    private static final EntityDataAccessor<Float> f_36107_ = SynchedEntityData.m_135353_(Player.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Integer> f_36108_ = SynchedEntityData.m_135353_(Player.class, EntityDataSerializers.f_135028_);
    protected static final EntityDataAccessor<Byte> f_36089_ = SynchedEntityData.m_135353_(Player.class, EntityDataSerializers.f_135027_);
    protected static final EntityDataAccessor<Byte> f_36090_ = SynchedEntityData.m_135353_(Player.class, EntityDataSerializers.f_135027_);
    protected static final EntityDataAccessor<CompoundTag> f_36091_ = SynchedEntityData.m_135353_(Player.class, EntityDataSerializers.f_135042_);
    protected static final EntityDataAccessor<CompoundTag> f_36092_ = SynchedEntityData.m_135353_(Player.class, EntityDataSerializers.f_135042_);
    private final GameProfile gameProfile;

    protected Player(Level level, BlockPos pos, float yRot, GameProfile gameProfile) {
        super(EntityType.f_20532_, level);
        // The profile id is used as is; the game makes an offline id from the name when the
        // profile has none.
        this.m_20084_(gameProfile.getId());
        this.gameProfile = gameProfile;
        this.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_() + 1, pos.m_123343_() + 0.5D, yRot, 0.0F);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        f_19804_.m_135372_(f_36107_, 0.0F);
        f_19804_.m_135372_(f_36108_, 0);
        f_19804_.m_135372_(f_36089_, (byte) 0);
        f_19804_.m_135372_(f_36090_, (byte) 1);
        f_19804_.m_135372_(f_36091_, new CompoundTag());
        f_19804_.m_135372_(f_36092_, new CompoundTag());
    }

    /** tick: Forge posts a player tick event before and after it. */
    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    public GameProfile m_36316_() {
        return gameProfile;
    }

    /** Shows a message on the action bar or in chat; only server and local players have a screen. */
    public void m_5661_(Component message, boolean actionBar) {
    }
}
