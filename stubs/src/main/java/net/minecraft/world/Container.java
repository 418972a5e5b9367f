// Stand-in for Minecraft: net.minecraft.world.Container, an indexed inventory of item stacks.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    ItemStack m_8020_(int slot);
}
