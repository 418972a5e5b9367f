// Stand-in for Minecraft: BlockPos, an immutable block position with neighbour helpers and long packing.
package net.minecraft.core;

public class BlockPos extends Vec3i {
    /** ZERO */
    public static final BlockPos f_121853_ = new BlockPos(0, 0, 0);

    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    /** containing: floors each coordinate. */
    public static BlockPos m_274561_(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /** offset */
    public BlockPos m_7918_(int dx, int dy, int dz) {
        return dx == 0 && dy == 0 && dz == 0 ? this : new BlockPos(m_123341_() + dx, m_123342_() + dy, m_123343_() + dz);
    }

    /** above */
    public BlockPos m_7494_() {
        return m_121945_(Direction.UP);
    }

    /** below */
    public BlockPos m_7495_() {
        return m_121945_(Direction.DOWN);
    }

    /** relative */
    public BlockPos m_121945_(Direction direction) {
        return m_7918_(direction.m_122429_(), direction.m_122430_(), direction.m_122431_());
    }
}
