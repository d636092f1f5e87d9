// Stand-in for Minecraft's Ingredient: the items a recipe slot accepts; in data an item id, a "#tag" or a list of ids.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;
import java.util.function.Predicate;
import net.minecraft.core.HolderSet;
import net.minecraft.core.RegistryCodecs;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.display.SlotDisplay;

public record Ingredient(HolderSet<Item> values) implements Predicate<ItemStack> {
    /**
     * Takes empty lists and air, which Minecraft's codec rejects.
     */
    public static final Codec<Ingredient> CODEC = RegistryCodecs.homogeneousList(Registries.ITEM).xmap(Ingredient::new, Ingredient::values);

    public static Ingredient of(Item item) {
        return new Ingredient(HolderSet.direct(BuiltInRegistries.ITEM.wrapAsHolder(item)));
    }

    @Override
    public boolean test(ItemStack stack) {
        return !stack.isEmpty() && values.contains(stack.typeHolder());
    }

    public SlotDisplay display() {
        // A tag is shown item by item, not as Minecraft's tag display.
        return new SlotDisplay.Composite(values.stream().map(item -> (SlotDisplay) new SlotDisplay.ItemSlotDisplay(item.value())).toList());
    }
}
