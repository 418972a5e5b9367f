// Stand-in for Minecraft: EndTag, the NBT terminator.
package net.minecraft.nbt;

import java.io.DataOutput;

public final class EndTag implements Tag {
    public static final EndTag INSTANCE = new EndTag();

    private EndTag() {
    }

    @Override
    public void m_6434_(DataOutput output) {
    }

    @Override
    public byte m_7060_() {
        return TAG_END;
    }

    @Override
    public Tag m_6426_() {
        return this;
    }

    @Override
    public String toString() {
        return "END";
    }
}
