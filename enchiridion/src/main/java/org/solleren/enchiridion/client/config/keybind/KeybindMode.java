/*
 * Selects how a configured keybind behaves, serialized as "hold" or "toggle". KeybindCodecs builds
 * a toggle mapping for TOGGLE and a plain key mapping for HOLD.
 */
package org.solleren.enchiridion.client.config.keybind;

import com.mojang.serialization.Codec;

import net.minecraft.util.StringRepresentable;

import org.jspecify.annotations.NonNull;

public enum KeybindMode implements StringRepresentable {
    HOLD("hold"),
    TOGGLE("toggle");

    /**
     * Reads and writes the constants by their serialized names.
     */
    public static final Codec<KeybindMode> CODEC = StringRepresentable.fromValues(KeybindMode::values);
    private final String name;

    KeybindMode(String name) {
        this.name = name;
    }

    @Override
    public @NonNull String getSerializedName() {
        return this.name;
    }
}
