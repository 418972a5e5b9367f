// Stand-in for Minecraft: the first-person hand renderer, caching the stacks last shown in each hand.
package net.minecraft.client.renderer;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.ItemStack;

public class ItemInHandRenderer {
    private ItemStack f_109300_ = ItemStack.f_41583_; // mainHandItem
    private ItemStack f_109301_ = ItemStack.f_41583_; // offHandItem

    public ItemInHandRenderer(Minecraft minecraft) {
    }
}
