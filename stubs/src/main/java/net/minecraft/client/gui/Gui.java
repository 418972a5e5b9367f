// Stand-in for Minecraft: the in-game HUD, holding the tool-highlight state.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.world.item.ItemStack;

public class Gui {
    private int f_92993_; // toolHighlightTimer
    private ItemStack f_92994_ = ItemStack.f_41583_; // lastToolHighlight

    public Gui(Minecraft minecraft, ItemRenderer itemRenderer) {
    }
}
