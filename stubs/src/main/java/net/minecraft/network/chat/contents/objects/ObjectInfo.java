// Stand-in for Minecraft's ObjectInfo: the object that an ObjectContents shows.
package net.minecraft.network.chat.contents.objects;

public interface ObjectInfo {
}
