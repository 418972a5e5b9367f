// Stand-in for Minecraft: Component, a chat text with style and siblings.
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
    /** getSiblings */
    List<Component> m_7360_();

    /** This component's own text, without siblings. */
    String contents();

    /** The plain text of this component and its siblings. */
    default String getString() {
        StringBuilder builder = new StringBuilder(contents());
        for (Component sibling : m_7360_()) {
            builder.append(sibling.getString());
        }
        return builder.toString();
    }

    /** literal */
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text);
    }

    /** translatable: no language is loaded here, so the text is the key. */
    static MutableComponent m_237115_(String key) {
        return new MutableComponent(key);
    }

    /** empty */
    static MutableComponent m_237119_() {
        return new MutableComponent("");
    }
}
