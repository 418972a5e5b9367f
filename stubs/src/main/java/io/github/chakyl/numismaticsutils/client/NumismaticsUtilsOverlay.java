// Stand-in for Numismatics Utils: HUD overlay showing the player's coin balance.
package io.github.chakyl.numismaticsutils.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

public class NumismaticsUtilsOverlay implements IGuiOverlay {
    /** Last balance the server synced to this client. */
    public static volatile int clientBalance;

    @Override
    public void render(ForgeGui forgeGui, GuiGraphics graphics, float partialTick, int screenWidth, int screenHeight) {
        Minecraft minecraft = Minecraft.m_91087_();
        int x = screenWidth - 80;
        graphics.m_280509_(x - 2, 2, screenWidth - 2, 14, 0x80000000);
        graphics.m_280488_(minecraft.f_91062_, "Balance: " + clientBalance, x, 4, 0xFFD700);
    }
}
