// Stand-in for Minecraft: DoubleTag, an NBT double.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public final class DoubleTag extends NumericTag {
    private final double data;

    private DoubleTag(double data) {
        this.data = data;
    }

    static DoubleTag read(DataInput input) throws IOException {
        return new DoubleTag(input.readDouble());
    }

    @Override
    public void m_6434_(DataOutput output) throws IOException {
        output.writeDouble(data);
    }

    @Override
    public byte m_7060_() {
        return TAG_DOUBLE;
    }

    @Override
    public Number m_8103_() {
        return data;
    }

    @Override
    public String toString() {
        return data + "d";
    }
}
