// Stand-in for Minecraft's LootPool: one pool of a loot table; its Builder collects entries.
package net.minecraft.world.level.storage.loot;

import com.google.common.collect.ImmutableList;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;

public class LootPool {
    public static class Builder {
        private final ImmutableList.Builder<LootPoolEntryContainer> entries = ImmutableList.builder();
    }
}
