// Stand-in for Minecraft: base class of GUI screens.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public abstract class Screen {
    protected Screen(Component title) {
    }

    /** init(Minecraft, width, height): called when the screen is shown or resized; Forge posts Init.Post after. */
    public final void m_6575_(Minecraft minecraft, int width, int height) {
        // Ignores its arguments, which Minecraft stores first.
        m_7856_();
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(this));
    }

    /** init: builds the screen's widgets. */
    protected void m_7856_() {
    }

    /** render */
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    }

    /** removed: the screen was replaced. */
    public void m_7861_() {
    }
}
