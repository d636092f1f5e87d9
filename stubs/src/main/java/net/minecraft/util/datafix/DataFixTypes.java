// Stand-in for Minecraft's DataFixTypes: the kinds of saved data that data fixers update; none of the game's own are used here.
package net.minecraft.util.datafix;

public enum DataFixTypes {
}
