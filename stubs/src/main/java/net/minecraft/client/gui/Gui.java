// Stand-in for Minecraft's Gui: the in-game overlay, ticked with the client.
package net.minecraft.client.gui;

public class Gui {
    public void tick() {
    }
}
