// Stand-in for Minecraft's LootTable: a loot table; its Builder collects pools.
package net.minecraft.world.level.storage.loot;

import com.google.common.collect.ImmutableList;

public class LootTable {
    public static class Builder {
        private final ImmutableList.Builder<LootPool> pools = ImmutableList.builder();
    }
}
