// Stand-in for Minecraft's ItemStack: a count of an item.
package net.minecraft.world.item;

import java.util.Optional;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    // The count, then (if not empty) the item's id and the component patch.
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> STREAM_CODEC = StreamCodec.of((buf, stack) -> {
        ByteBufCodecs.VAR_INT.encode(buf, stack.getCount());
        if (stack.isEmpty()) return;
        Identifier.STREAM_CODEC.encode(buf, BuiltInRegistries.ITEM.getKey(stack.item));
        DataComponentPatch.STREAM_CODEC.encode(buf, stack.components);
    }, buf -> {
        int count = ByteBufCodecs.VAR_INT.decode(buf);
        if (count <= 0) return EMPTY;
        Identifier id = Identifier.STREAM_CODEC.decode(buf);
        Holder<Item> item = BuiltInRegistries.ITEM.get(id).orElseThrow(() -> new IllegalArgumentException("Unknown item " + id));
        return new ItemStack(item, count, DataComponentPatch.STREAM_CODEC.decode(buf));
    });
    private final Item item;
    private int count;
    private DataComponentPatch components = DataComponentPatch.EMPTY;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public ItemStack(Holder<Item> item, int count, DataComponentPatch components) {
        this(item.value(), count);
        this.components = components;
    }

    public Holder<Item> typeHolder() {
        return BuiltInRegistries.ITEM.wrapAsHolder(item);
    }

    /** The patch's value if it sets or removes the type, else the item's default. */
    public <T> T getOrDefault(DataComponentType<? extends T> type, T defaultValue) {
        Optional<? extends T> patched = components.get(type);
        T value = patched != null ? patched.orElse(null) : item == null ? null : item.components().get(type);
        return value != null ? value : defaultValue;
    }

    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    public Item getItem() {
        return item;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    @Override
    public String toString() {
        return count + " " + BuiltInRegistries.ITEM.getKey(item);
    }
}
