// Stand-in for Minecraft: net.minecraft.world.level.block.Blocks, the vanilla blocks (only air here), registered as the game does.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Blocks {
    public static final Block f_50016_ = Registry.m_122965_(BuiltInRegistries.f_256975_, new ResourceLocation("air"),
            new Block(BlockBehaviour.Properties.m_284310_().m_60910_().air()));

    private Blocks() {
    }
}
