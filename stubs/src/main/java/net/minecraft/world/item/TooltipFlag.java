// Stand-in for Minecraft's TooltipFlag: whether a tooltip is the advanced one.
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = () -> false;

    boolean isAdvanced();
}
