// Stand-in for Minecraft: NbtUtils, UUID <-> int-array conversion.
package net.minecraft.nbt;

import java.util.UUID;

public final class NbtUtils {
    private NbtUtils() {
    }

    /** createUUID */
    public static IntArrayTag m_129226_(UUID uuid) {
        long most = uuid.getMostSignificantBits();
        long least = uuid.getLeastSignificantBits();
        return new IntArrayTag(new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
    }

    /** loadUUID */
    public static UUID m_129233_(Tag tag) {
        if (!(tag instanceof IntArrayTag array) || array.size() != 4) {
            throw new IllegalArgumentException("Expected UUID-Tag to be of type IntArrayTag with length 4, but found " + tag);
        }
        int[] values = array.m_128648_();
        return new UUID((long) values[0] << 32 | values[1] & 0xFFFFFFFFL, (long) values[2] << 32 | values[3] & 0xFFFFFFFFL);
    }
}
