// Stand-in for Season HUD: HUD overlay showing the current season next to the minimap.
package club.iananderson.seasonhud.forge.client.overlays;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

public class SeasonHudOverlay implements IGuiOverlay {
    /** Season last synced from the server; worlds start in spring. */
    public static volatile String currentSeason = "Spring";

    @Override
    public void render(ForgeGui forgeGui, GuiGraphics graphics, float partialTick, int screenWidth, int screenHeight) {
        Minecraft minecraft = Minecraft.m_91087_();
        graphics.m_280488_(minecraft.f_91062_, currentSeason, 4, 4, 0xFFFFFF);
    }
}
