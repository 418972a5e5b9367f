// Stand-in for Minecraft (blaze3d): input key constants, key types and keys.
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Keys are named from the type prefix and code alone and have no getters, unlike Minecraft's,
 * which carry names such as key.keyboard.w.
 */
public class InputConstants {
    private InputConstants() {
    }

    public enum Type {
        KEYSYM("key.keyboard"),
        SCANCODE("scancode"),
        MOUSE("key.mouse");

        private final String defaultPrefix;
        private final Map<Integer, Key> map = new HashMap<>();

        Type(String defaultPrefix) {
            this.defaultPrefix = defaultPrefix;
        }

        /** getOrCreate: one Key instance per type and code. */
        public Key m_84895_(int value) {
            synchronized (map) {
                return map.computeIfAbsent(value, code -> new Key(
                        code == -1 ? "key.keyboard.unknown" : defaultPrefix + "." + code, this, code));
            }
        }
    }

    public static final class Key {
        private final String name;
        private final Type type;
        private final int value;

        Key(String name, Type type, int value) {
            this.name = name;
            this.type = type;
            this.value = value;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Key key && key.type == type && key.value == value;
        }

        @Override
        public int hashCode() {
            return Objects.hash(type, value);
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
