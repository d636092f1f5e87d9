// Stand-in for Minecraft's TradeCost: an item and how many of it a trade asks.
package net.minecraft.world.item.trading;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.core.Holder;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;
import net.minecraft.world.level.storage.loot.providers.number.NumberProviders;

public record TradeCost(Holder<Item> item, NumberProvider count) {
    public static final Codec<TradeCost> CODEC = RecordCodecBuilder.create(i -> i.group(
            Item.CODEC.fieldOf("id").forGetter(TradeCost::item),
            NumberProviders.CODEC.fieldOf("count").forGetter(TradeCost::count)
    ).apply(i, TradeCost::new));

    public TradeCost(ItemLike item, NumberProvider count) {
        this(item.asItem().builtInRegistryHolder(), count);
    }

    public TradeCost(ItemLike item, int count) {
        this(item, ConstantValue.exactly(count));
    }

    ItemStack create(LootContext context, int additional) {
        return new ItemStack(item.value(), count.getInt(context) + additional);
    }
}
