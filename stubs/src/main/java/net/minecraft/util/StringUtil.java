// Stand-in for Minecraft's StringUtil: string checks.
package net.minecraft.util;

public class StringUtil {
    public static boolean isBlank(String string) {
        return string == null || string.isBlank();
    }
}
