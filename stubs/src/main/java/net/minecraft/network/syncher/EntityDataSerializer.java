// Stand-in for Minecraft: net.minecraft.network.syncher.EntityDataSerializer, the type of one synced entity value.
package net.minecraft.network.syncher;

/**
 * Has no write, read or copy, unlike the game's.
 */
public interface EntityDataSerializer<T> {
    /** createAccessor */
    default EntityDataAccessor<T> m_135021_(int id) {
        return new EntityDataAccessor<>(id, this);
    }
}
