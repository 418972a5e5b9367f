// Stand-in for GUI Clock: draws the in-game time of day on the HUD.
package com.natamus.guiclock_common_forge.events;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;

public class GUIEvent {
    public static void renderOverlay(GuiGraphics guiGraphics, float deltaTick) {
        Minecraft minecraft = Minecraft.m_91087_();
        ClientLevel level = minecraft.f_91073_;
        if (level == null) {
            return;
        }
        // Day time 0 is 06:00; a day lasts 24000 ticks.
        long dayTime = level.m_46468_() % 24000L;
        int hours = (int) ((dayTime / 1000L + 6) % 24);
        int minutes = (int) (dayTime % 1000L * 60L / 1000L);
        guiGraphics.m_280488_(minecraft.f_91062_, String.format("%02d:%02d", hours, minutes), 4, 16, 0xFFFFFF);
    }
}
