// Stand-in for Minecraft's ClientTooltipPositioner: where a tooltip goes; the stand-in places nothing.
package net.minecraft.client.gui.screens.inventory.tooltip;

public interface ClientTooltipPositioner {
}
