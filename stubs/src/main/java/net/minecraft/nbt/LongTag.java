// Stand-in for Minecraft: LongTag, an NBT long.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public final class LongTag extends NumericTag {
    private final long data;

    private LongTag(long data) {
        this.data = data;
    }

    /** valueOf */
    public static LongTag m_128882_(long data) {
        // This always allocates a new tag, whereas vanilla hands out shared cached tags for small
        // values.
        return new LongTag(data);
    }

    static LongTag read(DataInput input) throws IOException {
        return new LongTag(input.readLong());
    }

    @Override
    public void m_6434_(DataOutput output) throws IOException {
        output.writeLong(data);
    }

    @Override
    public byte m_7060_() {
        return TAG_LONG;
    }

    @Override
    public Number m_8103_() {
        return data;
    }

    @Override
    public String toString() {
        return data + "L";
    }
}
