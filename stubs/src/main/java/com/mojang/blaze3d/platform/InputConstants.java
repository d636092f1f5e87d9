// Stand-in for Minecraft's InputConstants: keys by type, code and name; only the named keys the configs write are known.
package com.mojang.blaze3d.platform;

import java.util.Map;

public final class InputConstants {
    /**
     * Only these two names resolve here; Minecraft also names every other key, which getKey in
     * this stub rejects.
     */
    private static final Map<String, Key> NAMED = Map.of(
            "key.keyboard.left.shift", new Key(Type.KEYSYM, 340, "key.keyboard.left.shift"),
            "key.keyboard.left.control", new Key(Type.KEYSYM, 341, "key.keyboard.left.control"));

    public static Key getKey(String name) {
        Key key = NAMED.get(name);
        if (key == null) throw new IllegalArgumentException("Unknown key name: " + name);
        return key;
    }

    public static Key of(Type type, int value) {
        return NAMED.values().stream().filter(key -> key.type == type && key.value == value).findFirst()
                .orElseGet(() -> new Key(type, value, "key." + type.name().toLowerCase() + "." + value));
    }

    public enum Type { KEYSYM, MOUSE }

    public record Key(Type type, int value, String name) {
        public Type getType() {
            return type;
        }

        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }
    }
}
