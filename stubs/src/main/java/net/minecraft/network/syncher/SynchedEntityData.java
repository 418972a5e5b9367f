// Stand-in for Minecraft: net.minecraft.network.syncher.SynchedEntityData, an entity's synced fields keyed by accessor id.
package net.minecraft.network.syncher;

import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import java.util.List;
import java.util.Objects;

import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    // Last id handed out per entity class; a subclass continues from its nearest registered superclass.
    private static final Object2IntMap<Class<?>> ENTITY_ID_POOL = new Object2IntOpenHashMap<>();

    private final Entity entity;
    private final Int2ObjectOpenHashMap<DataItem<?>> itemsById = new Int2ObjectOpenHashMap<>();

    public SynchedEntityData(Entity entity) {
        this.entity = entity;
    }

    /** defineId: ids are numbered per class hierarchy, so an extra field in a superclass shifts every subclass id. */
    public static <T> EntityDataAccessor<T> m_135353_(Class<?> owner, EntityDataSerializer<T> serializer) {
        synchronized (ENTITY_ID_POOL) {
            int id;
            if (ENTITY_ID_POOL.containsKey(owner)) {
                id = ENTITY_ID_POOL.getInt(owner) + 1;
            } else {
                int parent = 0;
                for (Class<?> type = owner; type != Object.class && type != null; ) {
                    type = type.getSuperclass();
                    if (ENTITY_ID_POOL.containsKey(type)) {
                        parent = ENTITY_ID_POOL.getInt(type) + 1;
                        break;
                    }
                }
                id = parent;
            }
            if (id > 254) {
                throw new IllegalArgumentException("Data value id is too big with " + id + "! (Max is 254)");
            }
            ENTITY_ID_POOL.put(owner, id);
            return serializer.m_135021_(id);
        }
    }

    /** define */
    public <T> void m_135372_(EntityDataAccessor<T> accessor, T value) {
        int id = accessor.m_135015_();
        // Only duplicates are rejected here; the game's define also rejects ids above 254 and
        // serializers it has not registered.
        if (this.itemsById.containsKey(id)) {
            throw new IllegalArgumentException("Duplicate id value for " + id + "!");
        }
        this.itemsById.put(id, new DataItem<>(accessor, value));
    }

    /** get */
    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> accessor) {
        DataItem<?> item = this.itemsById.get(accessor.m_135015_());
        if (item == null) {
            throw new IllegalArgumentException("Unknown data item " + accessor + " for " + this.entity);
        }
        return (T) item.value;
    }

    /** set */
    @SuppressWarnings("unchecked")
    public <T> void m_135381_(EntityDataAccessor<T> accessor, T value) {
        DataItem<T> item = (DataItem<T>) this.itemsById.get(accessor.m_135015_());
        if (item == null) {
            throw new IllegalArgumentException("Unknown data item " + accessor + " for " + this.entity);
        }
        // The value is always stored, with no dirty flag or entity callback, whereas the game's
        // set skips an equal value and otherwise marks it dirty and calls onSyncedDataUpdated.
        item.value = value;
    }

    /** assignValues: applies values received from the server; a serializer that differs from the field's throws. */
    public void m_135356_(List<DataValue<?>> values) {
        for (DataValue<?> value : values) {
            DataItem<?> item = this.itemsById.get(value.f_252469_());
            if (item != null) {
                // Unlike the game, no onSyncedDataUpdated callback follows, either for each field
                // or for the list.
                assign(item, value);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> void assign(DataItem<T> item, DataValue<?> value) {
        if (!Objects.equals(value.f_252511_(), item.accessor.m_135016_())) {
            throw new IllegalStateException(String.format(java.util.Locale.ROOT,
                    "Invalid entity data item type for field %d: old=%s(%s), new=%s(%s)",
                    item.accessor.m_135015_(), item.value, item.accessor.m_135016_(),
                    value.f_252525_(), value.f_252511_()));
        }
        item.value = (T) value.f_252525_();
    }

    private static final class DataItem<T> {
        final EntityDataAccessor<T> accessor;
        T value;

        DataItem(EntityDataAccessor<T> accessor, T value) {
            this.accessor = accessor;
            this.value = value;
        }
    }

    /** One value as sent in a set-entity-data packet: id, serializer, value. */
    public record DataValue<T>(int f_252469_, EntityDataSerializer<T> f_252511_, T f_252525_) {
    }
}
