// Stand-in for Minecraft's LootItem: a loot entry yielding an item, with its functions applied in turn.
package net.minecraft.world.level.storage.loot.entries;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.functions.LootItemFunctions;

public class LootItem extends LootPoolSingletonContainer {
    /**
     * This stub reads only "name" and "functions", while Minecraft's entry also takes weight,
     * quality and conditions.
     */
    public static final MapCodec<LootItem> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            BuiltInRegistries.ITEM.holderByNameCodec().fieldOf("name").forGetter(entry -> entry.item),
            LootItemFunctions.ROOT_CODEC.listOf().optionalFieldOf("functions", List.of()).forGetter(entry -> entry.functions)
    ).apply(i, LootItem::new));
    private final Holder<Item> item;

    public LootItem(Holder<Item> item, List<LootItemFunction> functions) {
        super(functions);
        this.item = item;
    }

    @Override
    public void createItemStack(Consumer<ItemStack> output, LootContext context) {
        ItemStack stack = new ItemStack(item.value());
        for (LootItemFunction function : functions) stack = function.apply(stack, context);
        output.accept(stack);
    }
}
