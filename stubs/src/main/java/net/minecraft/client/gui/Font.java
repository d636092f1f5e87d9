// Stand-in for Minecraft's Font: the client's font; texts drawn with it are recorded by GuiGraphicsExtractor.
package net.minecraft.client.gui;

public class Font {
}
