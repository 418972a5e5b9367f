// Stand-in for Minecraft: net.minecraft.network.syncher.EntityDataAccessor, the id and serializer of one synced entity field.
package net.minecraft.network.syncher;

public class EntityDataAccessor<T> {
    private final int id;
    private final EntityDataSerializer<T> serializer;

    public EntityDataAccessor(int id, EntityDataSerializer<T> serializer) {
        this.id = id;
        this.serializer = serializer;
    }

    /** getId */
    public int m_135015_() {
        return this.id;
    }

    /** getSerializer */
    public EntityDataSerializer<T> m_135016_() {
        return this.serializer;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof EntityDataAccessor<?> accessor && this.id == accessor.id;
    }

    @Override
    public int hashCode() {
        return this.id;
    }

    @Override
    public String toString() {
        return "<entity data: " + this.id + ">";
    }
}
