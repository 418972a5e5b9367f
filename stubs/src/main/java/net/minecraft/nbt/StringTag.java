// Stand-in for Minecraft: StringTag, an NBT string.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public final class StringTag implements Tag {
    private final String data;

    private StringTag(String data) {
        this.data = data;
    }

    /** valueOf */
    public static StringTag m_129297_(String data) {
        return new StringTag(data);
    }

    static StringTag read(DataInput input) throws IOException {
        return new StringTag(input.readUTF());
    }

    @Override
    public void m_6434_(DataOutput output) throws IOException {
        output.writeUTF(data);
    }

    @Override
    public byte m_7060_() {
        return TAG_STRING;
    }

    @Override
    public Tag m_6426_() {
        return this;
    }

    @Override
    public String m_7916_() {
        return data;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof StringTag tag && data.equals(tag.data);
    }

    @Override
    public int hashCode() {
        return data.hashCode();
    }

    @Override
    public String toString() {
        // The text is always double-quoted here, whereas vanilla switches to single quotes when a
        // double quote appears before any single quote in the text.
        return '"' + data.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
