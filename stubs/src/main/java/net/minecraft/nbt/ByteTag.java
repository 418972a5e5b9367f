// Stand-in for Minecraft: ByteTag, an NBT byte.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public final class ByteTag extends NumericTag {
    private final byte data;

    private ByteTag(byte data) {
        this.data = data;
    }

    static ByteTag read(DataInput input) throws IOException {
        return new ByteTag(input.readByte());
    }

    @Override
    public void m_6434_(DataOutput output) throws IOException {
        output.writeByte(data);
    }

    @Override
    public byte m_7060_() {
        return TAG_BYTE;
    }

    @Override
    public Number m_8103_() {
        return data;
    }

    @Override
    public String toString() {
        return data + "b";
    }
}
