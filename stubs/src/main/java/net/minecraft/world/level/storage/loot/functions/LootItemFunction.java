// Stand-in for Minecraft's LootItemFunction: a change applied to a looted item stack.
package net.minecraft.world.level.storage.loot.functions;

public interface LootItemFunction {
}
