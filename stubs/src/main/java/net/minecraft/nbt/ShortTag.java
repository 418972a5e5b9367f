// Stand-in for Minecraft: ShortTag, an NBT short.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public final class ShortTag extends NumericTag {
    private final short data;

    private ShortTag(short data) {
        this.data = data;
    }

    static ShortTag read(DataInput input) throws IOException {
        return new ShortTag(input.readShort());
    }

    @Override
    public void m_6434_(DataOutput output) throws IOException {
        output.writeShort(data);
    }

    @Override
    public byte m_7060_() {
        return TAG_SHORT;
    }

    @Override
    public Number m_8103_() {
        return data;
    }

    @Override
    public String toString() {
        return data + "s";
    }
}
