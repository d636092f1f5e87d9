// Stand-in for Minecraft's ValueInput: saved data as read back by a block entity or entity.
package net.minecraft.world.level.storage;

public interface ValueInput {
}
