// Stand-in for Minecraft: a named, rebindable key with its down state and pending clicks.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.HashMap;
import java.util.Map;

public class KeyMapping implements Comparable<KeyMapping> {
    private static final Map<String, KeyMapping> f_90809_ = new HashMap<>(); // ALL, by name
    private static final Map<InputConstants.Key, KeyMapping> f_90810_ = new HashMap<>(); // MAP, by bound key

    private final String f_90813_; // name
    private final InputConstants.Key f_90814_; // default key
    private final String f_90815_; // category
    private InputConstants.Key f_90816_; // bound key
    private int f_90818_; // click count

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.f_90813_ = name;
        this.f_90814_ = type.m_84895_(keyCode);
        this.f_90816_ = this.f_90814_;
        this.f_90815_ = category;
        synchronized (f_90809_) {
            f_90809_.put(name, this);
            f_90810_.put(this.f_90816_, this);
        }
    }

    /** click: a press of the key adds one click to the mapping bound to it. */
    public static void m_90835_(InputConstants.Key key) {
        KeyMapping mapping;
        synchronized (f_90809_) {
            mapping = f_90810_.get(key);
        }
        if (mapping != null) {
            mapping.f_90818_++;
        }
    }

    /** set: updates the down state of the mapping bound to the key. */
    public static void m_90837_(InputConstants.Key key, boolean down) {
        KeyMapping mapping;
        synchronized (f_90809_) {
            mapping = f_90810_.get(key);
        }
        if (mapping != null) {
            mapping.m_7249_(down);
        }
    }

    /**
     * Ignores the state in this stub, unlike Minecraft, which stores it as the key's down state.
     */
    public void m_7249_(boolean down) {
    }

    /** consumeClick: true once per pending click. */
    public boolean m_90859_() {
        if (f_90818_ == 0) {
            return false;
        }
        f_90818_--;
        return true;
    }

    @Override
    public int compareTo(KeyMapping other) {
        int byCategory = f_90815_.compareTo(other.f_90815_);
        return byCategory != 0 ? byCategory : f_90813_.compareTo(other.f_90813_);
    }
}
