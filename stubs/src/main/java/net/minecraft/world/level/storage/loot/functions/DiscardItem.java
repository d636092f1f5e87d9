// Stand-in for Minecraft's DiscardItem: a loot function that leaves nothing.
package net.minecraft.world.level.storage.loot.functions;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;

public record DiscardItem() implements LootItemFunction {
    /**
     * This stub takes no conditions, unlike Minecraft, where discard runs only when its conditions
     * pass.
     */
    public static final MapCodec<DiscardItem> CODEC = Registry.register(BuiltInRegistries.LOOT_FUNCTION_TYPE, "discard", MapCodec.unit(new DiscardItem()));

    public static LootItemFunction.Builder discardItem() {
        return DiscardItem::new;
    }

    @Override
    public ItemStack apply(ItemStack stack, LootContext context) {
        return ItemStack.EMPTY;
    }

    @Override
    public MapCodec<DiscardItem> codec() {
        return CODEC;
    }
}
