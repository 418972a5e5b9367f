// Stand-in for Minecraft: Style, the formatting applied to a text component.
package net.minecraft.network.chat;

import java.util.EnumSet;
import java.util.Objects;
import java.util.Set;

import net.minecraft.ChatFormatting;

/**
 * Carries only a colour and a set of added formats, while the game's Style also holds click and
 * hover events, insertion text and font.
 */
public final class Style {
    /** EMPTY */
    public static final Style f_131099_ = new Style(null, EnumSet.noneOf(ChatFormatting.class));

    private final ChatFormatting color;
    private final Set<ChatFormatting> formats;

    private Style(ChatFormatting color, Set<ChatFormatting> formats) {
        this.color = color;
        this.formats = formats;
    }

    /** applyFormat: a colour replaces the colour, RESET clears everything, others add a format. */
    public Style m_131157_(ChatFormatting formatting) {
        if (formatting == ChatFormatting.RESET) {
            return f_131099_;
        }
        if (formatting.m_126664_()) {
            return new Style(formatting, formats);
        }
        EnumSet<ChatFormatting> newFormats = formats.isEmpty() ? EnumSet.noneOf(ChatFormatting.class) : EnumSet.copyOf(formats);
        newFormats.add(formatting);
        return new Style(color, newFormats);
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof Style style && color == style.color && formats.equals(style.formats);
    }

    @Override
    public int hashCode() {
        return Objects.hash(color, formats);
    }

    @Override
    public String toString() {
        return "Style{color=" + color + ", formats=" + formats + "}";
    }
}
