// Stand-in for Minecraft: the GUI font (fixed-width metrics here).
package net.minecraft.client.gui;

public class Font {
    public final int f_92710_ = 9; // lineHeight

    /** width: 6 pixels per character (5-pixel glyph plus spacing). */
    public int m_92895_(String text) {
        return text == null ? 0 : text.length() * 6;
    }
}
