// Stand-in for Minecraft: IntArrayTag, an NBT int array.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public final class IntArrayTag implements Tag {
    private int[] data;

    public IntArrayTag(int[] data) {
        this.data = data;
    }

    static IntArrayTag read(DataInput input) throws IOException {
        int length = input.readInt();
        if (length < 0) {
            throw new IOException("Negative array length " + length);
        }
        int[] data = new int[length];
        for (int i = 0; i < length; i++) {
            data[i] = input.readInt();
        }
        return new IntArrayTag(data);
    }

    /** getAsArray */
    public int[] m_128648_() {
        return data;
    }

    public int size() {
        return data.length;
    }

    @Override
    public void m_6434_(DataOutput output) throws IOException {
        output.writeInt(data.length);
        for (int value : data) {
            output.writeInt(value);
        }
    }

    @Override
    public byte m_7060_() {
        return TAG_INT_ARRAY;
    }

    @Override
    public Tag m_6426_() {
        return new IntArrayTag(data.clone());
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof IntArrayTag tag && Arrays.equals(data, tag.data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("[I;");
        for (int i = 0; i < data.length; i++) {
            builder.append(i == 0 ? "" : ",").append(data[i]);
        }
        return builder.append(']').toString();
    }
}
