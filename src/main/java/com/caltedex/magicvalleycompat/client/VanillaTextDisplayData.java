/*
 * Builds a table of this client's text-display data accessors by reflection, then rewrites
 * incoming synced values whose ids are positions in that table into the ids those accessors
 * actually carry. The table is resolved once, through the Accessors holder, the first time the
 * public translate is called. Resolution throws IllegalStateException if a field is missing under
 * both names or two rows share an id. The package-level overloads take the row table and a label
 * as parameters, so another row table can reuse the same resolution and translation.
 */
package com.caltedex.magicvalleycompat.client;

import com.mojang.logging.LogUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntFunction;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.Entity;

public final class VanillaTextDisplayData {
    private VanillaTextDisplayData() {}

    /**
     * Each row is {SRG name, development name}, and incoming values name a row by its position.
     * Reordering or removing rows changes which accessor every later index maps to. The owner
     * ranges in resolveAccessors() (0-7, 8-21, 22 onward) and the logged indices 22 and 24 also
     * depend on this order.
     */
    private static final String[][] FIELDS = {
            {"f_19805_", "DATA_SHARED_FLAGS_ID"},
            {"f_19832_", "DATA_AIR_SUPPLY_ID"},
            {"f_19833_", "DATA_CUSTOM_NAME"},
            {"f_19834_", "DATA_CUSTOM_NAME_VISIBLE"},
            {"f_19835_", "DATA_SILENT"},
            {"f_19836_", "DATA_NO_GRAVITY"},
            {"f_19806_", "DATA_POSE"},
            {"f_146800_", "DATA_TICKS_FROZEN"},
            {"f_276329_", "DATA_INTERPOLATION_START_DELTA_TICKS_ID"},
            {"f_268449_", "DATA_INTERPOLATION_DURATION_ID"},
            {"f_268598_", "DATA_TRANSLATION_ID"},
            {"f_268489_", "DATA_SCALE_ID"},
            {"f_268693_", "DATA_LEFT_ROTATION_ID"},
            {"f_268713_", "DATA_RIGHT_ROTATION_ID"},
            {"f_268593_", "DATA_BILLBOARD_RENDER_CONSTRAINTS_ID"},
            {"f_268599_", "DATA_BRIGHTNESS_OVERRIDE_ID"},
            {"f_268421_", "DATA_VIEW_RANGE_ID"},
            {"f_268527_", "DATA_SHADOW_RADIUS_ID"},
            {"f_268708_", "DATA_SHADOW_STRENGTH_ID"},
            {"f_268532_", "DATA_WIDTH_ID"},
            {"f_268639_", "DATA_HEIGHT_ID"},
            {"f_268687_", "DATA_GLOW_COLOR_OVERRIDE_ID"},
            {"f_268542_", "DATA_TEXT_ID"},
            {"f_268476_", "DATA_LINE_WIDTH_ID"},
            {"f_268494_", "DATA_BACKGROUND_COLOR_ID"},
            {"f_268481_", "DATA_TEXT_OPACITY_ID"},
            {"f_268636_", "DATA_STYLE_FLAGS_ID"}
    };

    /**
     * The first call triggers the reflective lookup, which may throw. Each value is then checked
     * and re-keyed as in the four-argument overload.
     */
    public static List<SynchedEntityData.DataValue<?>> translate(List<SynchedEntityData.DataValue<?>> values) {
        return translate(values, Accessors.TABLE);
    }

    /**
     * TABLE is computed when Accessors is first initialized, on the first translate(values) call,
     * not when the outer class loads. The JVM runs that initialization once, so a resolution
     * failure surfaces as ExceptionInInitializerError, and later calls keep failing.
     */
    private static final class Accessors {
        static final EntityDataAccessor<?>[] TABLE = resolveAccessors();
    }

    static EntityDataAccessor<?>[] resolveAccessors() {
        // Entries 0-7 live on Entity, 8-21 on Display, the rest on Display.TextDisplay.
        EntityDataAccessor<?>[] result = resolveAccessors(FIELDS,
                i -> i < 8 ? Entity.class : i < 22 ? Display.class : Display.TextDisplay.class, "text-display");
        // Logs the resolved ids of the text row and the background row, so a difference between
        // row index and real id shows in the log.
        LogUtils.getLogger().info(
                "Prepared vanilla text-display metadata mapping: text {} -> {}, background {} -> {}; shared accessors unchanged",
                22, result[22].m_135015_(), 24, result[24].m_135015_());
        return result;
    }

    /**
     * Reads each row's accessor (SRG name first, then the development name) from the class that
     * owns that row; also serves VanillaPlayerData's rows.
     */
    static EntityDataAccessor<?>[] resolveAccessors(String[][] fields, IntFunction<Class<?>> owners, String kind) {
        EntityDataAccessor<?>[] result = new EntityDataAccessor<?>[fields.length];
        // Ids are tracked in a 255-slot array, so any id outside 0-254, or one seen twice, aborts
        // resolution.
        boolean[] used = new boolean[255];
        try {
            for (int i = 0; i < result.length; i++) {
                Class<?> owner = owners.apply(i);
                Field field;
                // Tries the SRG name first and falls back to the development name. If both are
                // absent, the second NoSuchFieldException escapes to the outer catch.
                try {
                    field = owner.getDeclaredField(fields[i][0]);
                } catch (NoSuchFieldException developmentNames) {
                    field = owner.getDeclaredField(fields[i][1]);
                }
                // The fields are static, so get(null) reads them; setAccessible lets a non-public
                // field be read.
                field.setAccessible(true);
                result[i] = (EntityDataAccessor<?>) field.get(null);
                int id = result[i].m_135015_();
                // For example, if rows 0 and 5 both resolved to id 0, row 5 fails here, with its
                // development name in the message.
                if (id < 0 || id >= used.length || used[id]) {
                    throw new IllegalStateException("Invalid/duplicate " + kind + " accessor: " + fields[i][1]);
                }
                used[id] = true;
            }
        } catch (ReflectiveOperationException exception) {
            // Wraps both a field missing under both names and an IllegalAccessException into one
            // IllegalStateException.
            throw new IllegalStateException("Cannot resolve vanilla " + kind + " fields for this client", exception);
        }
        return result;
    }

    /** Re-keys text-display values indexed by their position in FIELDS to the matching accessor ids of this client. */
    static List<SynchedEntityData.DataValue<?>> translate(
            List<SynchedEntityData.DataValue<?>> values, EntityDataAccessor<?>[] target) {
        return translate(values, target, FIELDS, "text-display");
    }

    /**
     * Re-keys values indexed by their row in fields to the matching accessor ids of this client; also
     * serves VanillaPlayerData's rows.
     */
    static List<SynchedEntityData.DataValue<?>> translate(
            List<SynchedEntityData.DataValue<?>> values, EntityDataAccessor<?>[] target, String[][] fields, String kind) {
        // A value's id is used directly as an index into target, so the table must match the rows
        // one-to-one.
        if (target.length != fields.length) {
            throw new IllegalArgumentException("Expected " + fields.length + " " + kind + " accessors");
        }
        // Output keeps the input order and size. Any invalid value throws, and no partial list is
        // returned.
        List<SynchedEntityData.DataValue<?>> mapped = new ArrayList<>(values.size());
        for (SynchedEntityData.DataValue<?> value : values) {
            // Each incoming value's id is a row index of fields, not a real accessor id; for example
            // text-display index 22 becomes whatever id DATA_TEXT_ID has on this client.
            if (value.f_252469_() < 0 || value.f_252469_() >= target.length) {
                throw new IllegalArgumentException("Invalid vanilla " + kind + " field " + value.f_252469_());
            }
            EntityDataAccessor<?> accessor = target[value.f_252469_()];
            // Compares serializers by identity, so a value cannot be re-keyed onto an accessor
            // whose serializer differs from the one the value carries.
            if (accessor.m_135016_() != value.f_252511_()) {
                throw new IllegalArgumentException("Wrong serializer for vanilla " + kind + " field " + value.f_252469_());
            }
            mapped.add(withId(value, accessor.m_135015_()));
        }
        return mapped;
    }

    /**
     * Copies the serializer and payload under the new id; the type variable captures the wildcard,
     * so value and serializer types stay in step without an unchecked cast.
     */
    private static <T> SynchedEntityData.DataValue<T> withId(SynchedEntityData.DataValue<T> value, int id) {
        return new SynchedEntityData.DataValue<>(id, value.f_252511_(), value.f_252525_());
    }
}
