// Stand-in for Minecraft: the GUI draw context; records what is drawn instead of rendering it.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

public class GuiGraphics {
    private final List<String> operations = new ArrayList<>();

    public GuiGraphics(Minecraft minecraft) {
    }

    /** fill */
    public void m_280509_(int minX, int minY, int maxX, int maxY, int color) {
        operations.add(String.format("fill %d,%d,%d,%d #%08x", minX, minY, maxX, maxY, color));
    }

    /** drawString; returns the x after the text. */
    public int m_280488_(Font font, String text, int x, int y, int color) {
        return m_280056_(font, text, x, y, color, true);
    }

    /** drawString with or without shadow; returns the x after the text. */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean dropShadow) {
        if (text == null) {
            return 0;
        }
        operations.add(String.format("text '%s' %d,%d #%08x", text, x, y, color));
        return x + font.m_92895_(text) + (dropShadow ? 1 : 0);
    }

    /** What was drawn so far, in order, one line per call. */
    public List<String> operations() {
        return List.copyOf(operations);
    }
}
