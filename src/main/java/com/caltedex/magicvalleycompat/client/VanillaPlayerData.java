package com.caltedex.magicvalleycompat.client;

import com.mojang.logging.LogUtils;

import java.util.List;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * A player's synced-data rows in vanilla id order, with this client's accessors resolved for them.
 */
public final class VanillaPlayerData {
    private VanillaPlayerData() {}

    /** A player's synced fields in vanilla order; the row index is the id a vanilla server sends. */
    private static final String[][] FIELDS = {
            {"f_19805_", "DATA_SHARED_FLAGS_ID"},
            {"f_19832_", "DATA_AIR_SUPPLY_ID"},
            {"f_19833_", "DATA_CUSTOM_NAME"},
            {"f_19834_", "DATA_CUSTOM_NAME_VISIBLE"},
            {"f_19835_", "DATA_SILENT"},
            {"f_19836_", "DATA_NO_GRAVITY"},
            {"f_19806_", "DATA_POSE"},
            {"f_146800_", "DATA_TICKS_FROZEN"},
            {"f_20909_", "DATA_LIVING_ENTITY_FLAGS"},
            {"f_20961_", "DATA_HEALTH_ID"},
            {"f_20962_", "DATA_EFFECT_COLOR_ID"},
            {"f_20963_", "DATA_EFFECT_AMBIENCE_ID"},
            {"f_20940_", "DATA_ARROW_COUNT_ID"},
            {"f_20941_", "DATA_STINGER_COUNT_ID"},
            {"f_20942_", "SLEEPING_POS_ID"},
            {"f_36107_", "DATA_PLAYER_ABSORPTION_ID"},
            {"f_36108_", "DATA_SCORE_ID"},
            {"f_36089_", "DATA_PLAYER_MODE_CUSTOMISATION"},
            {"f_36090_", "DATA_PLAYER_MAIN_HAND"},
            {"f_36091_", "DATA_SHOULDER_LEFT"},
            {"f_36092_", "DATA_SHOULDER_RIGHT"}
    };

    /**
     * Reaching Accessors.TABLE here makes the first call run the reflection.
     */
    public static List<SynchedEntityData.DataValue<?>> translate(List<SynchedEntityData.DataValue<?>> values) {
        return VanillaTextDisplayData.translate(values, Accessors.TABLE, FIELDS, "player");
    }

    /** Holder class, so reflection runs on the first translation and a failure surfaces there. */
    private static final class Accessors {
        static final EntityDataAccessor<?>[] TABLE = resolveAccessors();
    }

    /**
     * Package-private and uncached: each call repeats the reflection, while Accessors keeps the
     * one result that translate uses. The boundaries 8 and 15 must move if rows are added to
     * FIELDS or removed from it.
     */
    static EntityDataAccessor<?>[] resolveAccessors() {
        // Rows 0-7 live on Entity, 8-14 on LivingEntity, the rest on Player.
        EntityDataAccessor<?>[] result = VanillaTextDisplayData.resolveAccessors(FIELDS,
                i -> i < 8 ? Entity.class : i < 15 ? LivingEntity.class : Player.class, "player");
        // Rows 8 and 15 are the first LivingEntity and Player fields, logged to show any shift.
        LogUtils.getLogger().info(
                "Prepared vanilla player metadata mapping: living flags {} -> {}, absorption {} -> {}",
                8, result[8].m_135015_(), 15, result[15].m_135015_());
        return result;
    }
}
