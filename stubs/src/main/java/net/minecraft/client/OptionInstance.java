// Stand-in for Minecraft: one game option with its current value.
package net.minecraft.client;

public final class OptionInstance<T> {
    private final String f_231476_; // caption key
    private T f_231481_; // value

    public OptionInstance(String captionKey, T initialValue) {
        this.f_231476_ = captionKey;
        this.f_231481_ = initialValue;
    }

    /** get */
    public T m_231551_() {
        return f_231481_;
    }

    /** set */
    public void m_231514_(T value) {
        // No validation, unlike Minecraft.
        this.f_231481_ = value;
    }

    public String toString() {
        return f_231476_;
    }
}
