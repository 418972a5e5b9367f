// Stand-in for Minecraft: ByteArrayTag, an NBT byte array.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public final class ByteArrayTag implements Tag {
    private byte[] data;

    public ByteArrayTag(byte[] data) {
        this.data = data;
    }

    static ByteArrayTag read(DataInput input) throws IOException {
        int length = input.readInt();
        if (length < 0) {
            throw new IOException("Negative array length " + length);
        }
        byte[] data = new byte[length];
        for (int i = 0; i < length; i++) {
            data[i] = input.readByte();
        }
        return new ByteArrayTag(data);
    }

    public int size() {
        return data.length;
    }

    @Override
    public void m_6434_(DataOutput output) throws IOException {
        output.writeInt(data.length);
        for (byte value : data) {
            output.writeByte(value);
        }
    }

    @Override
    public byte m_7060_() {
        return TAG_BYTE_ARRAY;
    }

    @Override
    public Tag m_6426_() {
        return new ByteArrayTag(data.clone());
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof ByteArrayTag tag && Arrays.equals(data, tag.data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("[B;");
        for (int i = 0; i < data.length; i++) {
            builder.append(i == 0 ? "" : ",").append(data[i]);
        }
        return builder.append(']').toString();
    }
}
