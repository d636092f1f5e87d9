// Stand-in for Minecraft's FormattedText: a text with its styles.
package net.minecraft.network.chat;

public interface FormattedText {
}
