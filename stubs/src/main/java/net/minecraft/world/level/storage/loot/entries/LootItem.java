// Stand-in for Minecraft's LootItem: a loot entry yielding an item.
package net.minecraft.world.level.storage.loot.entries;

import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;

public class LootItem extends LootPoolSingletonContainer {
    private final Holder<Item> item;

    public LootItem(Holder<Item> item, List<LootItemFunction> functions) {
        super(functions);
        this.item = item;
    }
}
