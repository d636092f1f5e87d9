// Stand-in for Minecraft's ObjectContents: an object (such as an atlas sprite) shown inline in text.
package net.minecraft.network.chat.contents;

import net.minecraft.network.chat.ComponentContents;
import net.minecraft.network.chat.contents.objects.ObjectInfo;

public record ObjectContents(ObjectInfo contents) implements ComponentContents {
}
