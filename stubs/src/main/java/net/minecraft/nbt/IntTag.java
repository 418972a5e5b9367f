// Stand-in for Minecraft: IntTag, an NBT int.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public final class IntTag extends NumericTag {
    private final int data;

    private IntTag(int data) {
        this.data = data;
    }

    /** valueOf */
    public static IntTag m_128679_(int data) {
        // This always allocates a new tag, whereas vanilla hands out shared cached tags for small
        // values.
        return new IntTag(data);
    }

    static IntTag read(DataInput input) throws IOException {
        return new IntTag(input.readInt());
    }

    @Override
    public void m_6434_(DataOutput output) throws IOException {
        output.writeInt(data);
    }

    @Override
    public byte m_7060_() {
        return TAG_INT;
    }

    @Override
    public Number m_8103_() {
        return data;
    }

    @Override
    public String toString() {
        return data + "";
    }
}
