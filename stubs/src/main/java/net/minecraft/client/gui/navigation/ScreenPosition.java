// Stand-in for Minecraft's ScreenPosition: a point on the screen.
package net.minecraft.client.gui.navigation;

public record ScreenPosition(int x, int y) {
    /** The first coordinate lies on the axis given. */
    public static ScreenPosition of(ScreenAxis axis, int primary, int secondary) {
        return axis == ScreenAxis.HORIZONTAL ? new ScreenPosition(primary, secondary) : new ScreenPosition(secondary, primary);
    }
}
