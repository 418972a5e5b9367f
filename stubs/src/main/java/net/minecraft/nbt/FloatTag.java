// Stand-in for Minecraft: FloatTag, an NBT float.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public final class FloatTag extends NumericTag {
    private final float data;

    private FloatTag(float data) {
        this.data = data;
    }

    static FloatTag read(DataInput input) throws IOException {
        return new FloatTag(input.readFloat());
    }

    @Override
    public void m_6434_(DataOutput output) throws IOException {
        output.writeFloat(data);
    }

    @Override
    public byte m_7060_() {
        return TAG_FLOAT;
    }

    @Override
    public Number m_8103_() {
        return data;
    }

    @Override
    public String toString() {
        return data + "f";
    }
}
