// Stand-in for Minecraft's Window: the game window's size in pixels.
package com.mojang.blaze3d.platform;

public class Window {
    /**
     * Fixed at 1920 here; Minecraft's Window reports the real framebuffer width.
     */
    public int width = 1920;

    public int getWidth() {
        return width;
    }
}
