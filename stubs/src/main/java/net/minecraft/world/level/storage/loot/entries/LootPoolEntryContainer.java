// Stand-in for Minecraft's LootPoolEntryContainer: an entry of a loot pool; data may name the "minecraft:item" type only.
package net.minecraft.world.level.storage.loot.entries;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.function.Consumer;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;

public abstract class LootPoolEntryContainer {
    private static final Identifier ITEM = Identifier.withDefaultNamespace("item");
    /**
     * Any type but minecraft:item is an error here, while Minecraft also accepts tag, loot_table,
     * empty, alternatives and others.
     */
    public static final Codec<LootPoolEntryContainer> CODEC = Identifier.CODEC
            .validate(type -> type.equals(ITEM) ? DataResult.success(type) : DataResult.error(() -> "Unknown loot entry type " + type))
            .dispatch(entry -> ITEM, type -> LootItem.CODEC);

    public abstract void createItemStack(Consumer<ItemStack> output, LootContext context);
}
