// Stand-in for Minecraft's DefaultTooltipPositioner: the tooltip beside the mouse.
package net.minecraft.client.gui.screens.inventory.tooltip;

public class DefaultTooltipPositioner implements ClientTooltipPositioner {
    public static final ClientTooltipPositioner INSTANCE = new DefaultTooltipPositioner();
}
