// Stand-in for Minecraft's TranslatableContents: a translation key and the arguments put into it.
package net.minecraft.network.chat.contents;

import java.util.List;
import net.minecraft.network.chat.ComponentContents;

public record TranslatableContents(String key, List<Object> args) implements ComponentContents {
}
