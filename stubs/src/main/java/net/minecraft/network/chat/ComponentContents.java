// Stand-in for Minecraft's ComponentContents: what a component shows (literal text, a translation key, an object).
package net.minecraft.network.chat;

public interface ComponentContents {
}
