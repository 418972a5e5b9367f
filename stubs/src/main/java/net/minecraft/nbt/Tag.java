// Stand-in for Minecraft: Tag, a typed NBT value.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    byte TAG_END = 0;
    byte TAG_BYTE = 1;
    byte TAG_INT = 3;
    byte TAG_LONG = 4;
    byte TAG_DOUBLE = 6;
    byte TAG_STRING = 8;
    byte TAG_LIST = 9;
    byte TAG_COMPOUND = 10;
    byte TAG_INT_ARRAY = 11;
    /** Matches any numeric type in CompoundTag.contains(key, type). */
    int TAG_ANY_NUMERIC = 99;

    /** write: the payload, without id or name. */
    void m_6434_(DataOutput output) throws IOException;

    /** getId */
    byte m_7060_();

    /** copy */
    Tag m_6426_();

    /** getAsString */
    default String m_7916_() {
        return toString();
    }
}
