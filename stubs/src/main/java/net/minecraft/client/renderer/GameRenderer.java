// Stand-in for Minecraft: the game renderer, owner of the first-person hand renderer.
package net.minecraft.client.renderer;

import net.minecraft.client.Minecraft;

public class GameRenderer {
    private final ItemInHandRenderer f_109055_; // itemInHandRenderer

    public GameRenderer(Minecraft minecraft, ItemInHandRenderer itemInHandRenderer) {
        this.f_109055_ = itemInHandRenderer;
    }

    public ItemInHandRenderer m_109154_() {
        return f_109055_;
    }
}
