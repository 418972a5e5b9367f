// Stand-in for Minecraft: the title screen, which may fade its widgets in.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class TitleScreen extends Screen {
    private final boolean f_96714_; // fading
    private long f_96715_; // fadeInStart
    private float widgetAlpha;

    public TitleScreen() {
        this(false);
    }

    public TitleScreen(boolean fading) {
        super(Component.m_237113_("Minecraft"));
        this.f_96714_ = fading;
    }

    /** init: widgets start invisible when fading and wait for the fade to show them. */
    @Override
    protected void m_7856_() {
        this.f_96715_ = 0L;
        this.widgetAlpha = this.f_96714_ ? 0.0F : 1.0F;
    }

    /** render: while fading, the alpha rises over one second from the first frame. */
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (!this.f_96714_) {
            return;
        }
        // Minecraft uses Util's clock and fades widgets in from second one to two.
        long now = System.currentTimeMillis();
        if (this.f_96715_ == 0L) {
            this.f_96715_ = now;
        }
        this.widgetAlpha = Math.min(1.0F, (now - this.f_96715_) / 1000.0F);
    }

    /** The alpha the menu widgets are drawn with. */
    public float widgetAlpha() {
        return widgetAlpha;
    }
}
