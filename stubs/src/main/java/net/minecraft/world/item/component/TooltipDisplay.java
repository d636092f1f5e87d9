// Stand-in for Minecraft's TooltipDisplay: which parts of an item's tooltip are shown; here all of them.
package net.minecraft.world.item.component;

public record TooltipDisplay() {
    public static final TooltipDisplay DEFAULT = new TooltipDisplay();
}
