// Stand-in for Minecraft's LootTable (with NeoForge's patch: its global loot modifiers apply after a roll): pools rolled into item stacks; its Builder collects pools.
package net.minecraft.world.level.storage.loot;

import com.google.common.collect.ImmutableList;
import com.mojang.serialization.Codec;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.util.List;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.loot.LootModifierManager;

public class LootTable {
    public static final Codec<LootTable> DIRECT_CODEC = LootPool.CODEC.listOf().optionalFieldOf("pools", List.of()).codec().xmap(LootTable::new, table -> table.pools);
    private final List<LootPool> pools;

    public LootTable(List<LootPool> pools) {
        this.pools = pools;
    }

    public ObjectArrayList<ItemStack> getRandomItems(LootContext context) {
        ObjectArrayList<ItemStack> items = new ObjectArrayList<>();
        pools.forEach(pool -> pool.addRandomItems(items::add, context));
        return LootModifierManager.modifyLoot(items, context);
    }

    public static class Builder {
        private final ImmutableList.Builder<LootPool> pools = ImmutableList.builder();
    }
}
