// Stand-in for Minecraft: LongArrayTag, an NBT long array.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public final class LongArrayTag implements Tag {
    private long[] data;

    public LongArrayTag(long[] data) {
        this.data = data;
    }

    static LongArrayTag read(DataInput input) throws IOException {
        int length = input.readInt();
        if (length < 0) {
            throw new IOException("Negative array length " + length);
        }
        long[] data = new long[length];
        for (int i = 0; i < length; i++) {
            data[i] = input.readLong();
        }
        return new LongArrayTag(data);
    }

    public int size() {
        return data.length;
    }

    @Override
    public void m_6434_(DataOutput output) throws IOException {
        output.writeInt(data.length);
        for (long value : data) {
            output.writeLong(value);
        }
    }

    @Override
    public byte m_7060_() {
        return TAG_LONG_ARRAY;
    }

    @Override
    public Tag m_6426_() {
        return new LongArrayTag(data.clone());
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof LongArrayTag tag && Arrays.equals(data, tag.data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("[L;");
        for (int i = 0; i < data.length; i++) {
            builder.append(i == 0 ? "" : ",").append(data[i]);
        }
        return builder.append(']').toString();
    }
}
