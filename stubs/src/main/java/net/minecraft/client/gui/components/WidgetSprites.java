// Stand-in for Minecraft's WidgetSprites: a widget's sprites when enabled or not, focused or not.
package net.minecraft.client.gui.components;

import net.minecraft.resources.Identifier;

public record WidgetSprites(Identifier enabled, Identifier disabled, Identifier enabledFocused, Identifier disabledFocused) {
    public Identifier get(boolean isEnabled, boolean isFocused) {
        return isEnabled ? (isFocused ? enabledFocused : enabled) : (isFocused ? disabledFocused : disabled);
    }
}
