// Stand-in for Minecraft: Vec3i, an immutable integer 3D vector.
package net.minecraft.core;

public class Vec3i implements Comparable<Vec3i> {
    /**
     * These fields are final here, whereas vanilla keeps them mutable behind protected setters so
     * its mutable block position can move.
     */
    private final int x;
    private final int y;
    private final int z;

    public Vec3i(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** getX */
    public int m_123341_() {
        return x;
    }

    /** getY */
    public int m_123342_() {
        return y;
    }

    /** getZ */
    public int m_123343_() {
        return z;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof Vec3i vec && x == vec.x && y == vec.y && z == vec.z;
    }

    @Override
    public int hashCode() {
        return (y + z * 31) * 31 + x;
    }

    @Override
    public int compareTo(Vec3i other) {
        if (y != other.y) {
            return Integer.compare(y, other.y);
        }
        return z != other.z ? Integer.compare(z, other.z) : Integer.compare(x, other.x);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{x=" + x + ", y=" + y + ", z=" + z + "}";
    }
}
