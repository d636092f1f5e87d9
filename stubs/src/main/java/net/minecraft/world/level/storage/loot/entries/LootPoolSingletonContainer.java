// Stand-in for Minecraft's LootPoolSingletonContainer: a loot entry yielding one thing, with the functions applied to it.
package net.minecraft.world.level.storage.loot.entries;

import java.util.List;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;

public abstract class LootPoolSingletonContainer extends LootPoolEntryContainer {
    protected final List<LootItemFunction> functions;

    protected LootPoolSingletonContainer(List<LootItemFunction> functions) {
        this.functions = functions;
    }
}
