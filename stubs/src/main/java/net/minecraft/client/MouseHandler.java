// Stand-in for Minecraft's MouseHandler: the pointer, here already in GUI coordinates, and whether its left button is held.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

public class MouseHandler {
    public double ypos;
    public boolean leftPressed;

    /**
     * The window is ignored, so ypos must already be scaled.
     */
    public double getScaledYPos(Window window) {
        return ypos;
    }

    public boolean isLeftPressed() {
        return leftPressed;
    }
}
