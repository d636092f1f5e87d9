// Stand-in for Minecraft's StatFormatter: how a statistic's number is shown.
package net.minecraft.stats;

public interface StatFormatter {
    StatFormatter DEFAULT = Integer::toString;

    String format(int value);
}
