// Stand-in for Minecraft's LootPoolEntryContainer: an entry of a loot pool.
package net.minecraft.world.level.storage.loot.entries;

public abstract class LootPoolEntryContainer {
}
