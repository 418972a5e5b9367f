// Stand-in for Minecraft: net.minecraft.world.level.block.Blocks, the vanilla blocks (only air here).
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block f_50016_ = new Block(BlockBehaviour.Properties.m_284310_().m_60910_().air());

    private Blocks() {
    }
}
