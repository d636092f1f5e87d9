// Stand-in for Minecraft's ContextMap: what a slot display is resolved in; the stand-in displays need nothing from it.
package net.minecraft.util.context;

public class ContextMap {
}
