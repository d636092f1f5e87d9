/*
 * Chooses when a tooltip section shows: always, never, or tied to the keybind in either direction.
 */
package org.solleren.enchiridion.client.config.tooltip;

import com.mojang.serialization.Codec;

import net.minecraft.util.StringRepresentable;

import org.jspecify.annotations.NonNull;

public enum TooltipVisibilityOptions implements StringRepresentable {
    ALWAYS("always"),
    SHOW_WITH_KEYBIND("show_with_keybind"),
    HIDE_WITH_KEYBIND("hide_with_keybind"),
    NEVER("never");

    public static final Codec<TooltipVisibilityOptions> CODEC = StringRepresentable.fromValues(TooltipVisibilityOptions::values);
    private final String name;

    TooltipVisibilityOptions(String name) {
        this.name = name;
    }

    @Override
    public @NonNull String getSerializedName() {
        return this.name;
    }

    /**
     * True only for SHOW_WITH_KEYBIND and HIDE_WITH_KEYBIND; ALWAYS and NEVER return false.
     */
    public boolean controlledByKeybind() {
        return this == TooltipVisibilityOptions.SHOW_WITH_KEYBIND || this == TooltipVisibilityOptions.HIDE_WITH_KEYBIND;
    }
}
