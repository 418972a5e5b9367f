// Stand-in for Forge: the HUD that draws the registered overlays.
package net.minecraftforge.client.gui.overlay;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphics;

public class ForgeGui {
    private final Map<String, IGuiOverlay> overlays = new LinkedHashMap<>();

    public Map<String, IGuiOverlay> overlays() {
        return overlays;
    }

    public void render(GuiGraphics guiGraphics, float partialTick, int screenWidth, int screenHeight) {
        overlays.values().forEach(overlay -> overlay.render(this, guiGraphics, partialTick, screenWidth, screenHeight));
    }
}
