// Stand-in for Minecraft: base class of GUI screens.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public abstract class Screen {
    protected final Component f_96539_; // title
    protected Minecraft f_96541_; // minecraft
    protected Font f_96547_; // font
    public int f_96543_; // width
    public int f_96544_; // height

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    /** init(Minecraft, width, height): called when the screen is shown or resized; Forge posts Init.Post after. */
    public final void m_6575_(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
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
