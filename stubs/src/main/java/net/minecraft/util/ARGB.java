// Stand-in for Minecraft's ARGB: packing and unpacking of ARGB colours.
package net.minecraft.util;

public final class ARGB {
    public static int color(int alpha, int rgb) {
        return alpha << 24 | rgb & 0xFFFFFF;
    }

    public static int opaque(int color) {
        return color | 0xFF000000;
    }

    public static float redFloat(int color) {
        return (color >> 16 & 0xFF) / 255.0F;
    }

    public static float greenFloat(int color) {
        return (color >> 8 & 0xFF) / 255.0F;
    }

    public static float blueFloat(int color) {
        return (color & 0xFF) / 255.0F;
    }
}
