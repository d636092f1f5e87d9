// Stand-in for Minecraft's ItemStackTemplate: the item a trade gives, before its functions run.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;
import net.minecraft.core.Holder;
import net.minecraft.world.level.ItemLike;

public record ItemStackTemplate(Holder<Item> item) {
    public static final Codec<ItemStackTemplate> CODEC = Item.CODEC.xmap(ItemStackTemplate::new, ItemStackTemplate::item);

    public ItemStackTemplate(ItemLike item) {
        this(item.asItem().builtInRegistryHolder());
    }

    public ItemStack create() {
        return new ItemStack(item.value());
    }
}
