// Stand-in for Minecraft's LootPool: one pool of a loot table, each roll taking one of its entries; its Builder collects entries.
package net.minecraft.world.level.storage.loot;

import com.google.common.collect.ImmutableList;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;
import net.minecraft.world.level.storage.loot.providers.number.NumberProviders;

public class LootPool {
    /**
     * This stub does not read bonus rolls, conditions or functions, though Minecraft's pool has
     * them.
     */
    public static final Codec<LootPool> CODEC = RecordCodecBuilder.create(i -> i.group(
            NumberProviders.CODEC.fieldOf("rolls").forGetter(pool -> pool.rolls),
            LootPoolEntryContainer.CODEC.listOf().fieldOf("entries").forGetter(pool -> pool.entries)
    ).apply(i, LootPool::new));
    private final NumberProvider rolls;
    private final List<LootPoolEntryContainer> entries;

    public LootPool(NumberProvider rolls, List<LootPoolEntryContainer> entries) {
        this.rolls = rolls;
        this.entries = entries;
    }

    public void addRandomItems(Consumer<ItemStack> output, LootContext context) {
        for (int roll = Math.round(rolls.getFloat(context)); roll > 0 && !entries.isEmpty(); roll--) {
            // Each roll picks an entry uniformly here, while Minecraft weights entries by weight
            // and quality.
            entries.get(context.getRandom().nextInt(entries.size())).createItemStack(output, context);
        }
    }

    public static class Builder {
        private final ImmutableList.Builder<LootPoolEntryContainer> entries = ImmutableList.builder();
    }
}
