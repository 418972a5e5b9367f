// Stand-in for Minecraft: NumericTag, the base of the number NBT tags.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    /** getAsLong */
    public long m_7046_() {
        return m_8103_().longValue();
    }

    /** getAsInt */
    public int m_7047_() {
        return m_8103_().intValue();
    }

    /** getAsNumber */
    public abstract Number m_8103_();

    @Override
    public boolean equals(Object other) {
        return other != null && other.getClass() == getClass() && m_8103_().equals(((NumericTag) other).m_8103_());
    }

    @Override
    public int hashCode() {
        return m_8103_().hashCode();
    }

    @Override
    public Tag m_6426_() {
        return this;
    }
}
