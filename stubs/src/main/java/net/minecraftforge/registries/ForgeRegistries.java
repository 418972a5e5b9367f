// Stand-in for Forge: the game registries that the mod looks items and blocks up in.
package net.minecraftforge.registries;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class ForgeRegistries {
    public static final ForgeRegistry<Item> ITEMS = new ForgeRegistry<>(BuiltInRegistries.f_257033_);
    public static final ForgeRegistry<Block> BLOCKS = new ForgeRegistry<>(BuiltInRegistries.f_256975_);
}
