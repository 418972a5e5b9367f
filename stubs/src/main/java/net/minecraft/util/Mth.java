// Stand-in for Minecraft: Mth, integer rounding and clamping helpers.
package net.minecraft.util;

public final class Mth {
    private Mth() {
    }

    /** floor(double) */
    public static int m_14107_(double value) {
        int truncated = (int) value;
        return value < truncated ? truncated - 1 : truncated;
    }
}
