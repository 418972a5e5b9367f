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

    /** getAsShort */
    public short m_7053_() {
        return m_8103_().shortValue();
    }

    /** getAsByte */
    public byte m_7063_() {
        return m_8103_().byteValue();
    }

    /** getAsDouble */
    public double m_7061_() {
        return m_8103_().doubleValue();
    }

    /** getAsFloat */
    public float m_7057_() {
        return m_8103_().floatValue();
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
