// Stand-in for Minecraft: MutableComponent, a component whose style and siblings can be changed.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String text;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.f_131099_;

    public MutableComponent(String text) {
        this.text = text;
    }

    /** withStyle(ChatFormatting) */
    public MutableComponent m_130940_(ChatFormatting formatting) {
        style = style.m_131157_(formatting);
        return this;
    }

    /** append(Component) */
    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public List<Component> m_7360_() {
        return siblings;
    }

    @Override
    public String contents() {
        return text;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof MutableComponent component && text.equals(component.text)
                && style.equals(component.style) && siblings.equals(component.siblings);
    }

    @Override
    public int hashCode() {
        // Style is left out, unlike the game's MutableComponent, which hashes contents, style and
        // siblings, so components that differ only in style collide here.
        return text.hashCode() * 31 + siblings.hashCode();
    }

    @Override
    public String toString() {
        return "Component{" + getString() + "}";
    }
}
