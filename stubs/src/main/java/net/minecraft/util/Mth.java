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

    /** floor(float) */
    public static int m_14143_(float value) {
        int truncated = (int) value;
        return value < truncated ? truncated - 1 : truncated;
    }

    /** clamp(int) */
    public static int m_14045_(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }

    /** clamp(double) */
    public static double m_14008_(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }
}
