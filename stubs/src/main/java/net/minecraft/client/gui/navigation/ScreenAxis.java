// Stand-in for Minecraft's ScreenAxis.
package net.minecraft.client.gui.navigation;

public enum ScreenAxis {
    HORIZONTAL, VERTICAL
}
