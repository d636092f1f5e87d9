// Stand-in for Minecraft's KeyMapping: a named key binding; down while its key is held, counting clicks.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    private final String name;
    private final InputConstants.Key defaultKey;
    private boolean isDown;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, Category category) {
        this.name = name;
        this.defaultKey = InputConstants.of(type, keyCode);
    }

    public String getName() {
        return name;
    }

    public InputConstants.Key getDefaultKey() {
        return defaultKey;
    }

    public boolean isDown() {
        return isDown;
    }

    public void setDown(boolean down) {
        // A new press also counts one click here; Minecraft's setDown only sets the held state.
        if (down && !isDown) clickCount++;
        isDown = down;
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public enum Category { INVENTORY }
}
