// Stand-in for Minecraft's FormattedCharSequence: a text laid out for drawing; here it keeps the component it came from.
package net.minecraft.util;

import net.minecraft.network.chat.Component;

public record FormattedCharSequence(Component component) {
}
