// Stand-in for Minecraft's SlotSelectTime: which of a slot's several items shows now.
package net.minecraft.client.gui.screens.recipebook;

public interface SlotSelectTime {
    int currentIndex();
}
