// Stand-in for Minecraft's SlotDisplay: what a recipe book slot shows.
package net.minecraft.world.item.crafting.display;

import java.util.List;
import net.minecraft.util.context.ContextMap;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public interface SlotDisplay {
    default List<ItemStack> resolveForStacks(ContextMap context) {
        return switch (this) {
            case ItemSlotDisplay(Item item) -> List.of(new ItemStack(item));
            case ItemStackSlotDisplay(ItemStack stack) -> List.of(stack.copy());
            case Composite(List<SlotDisplay> contents) -> contents.stream().flatMap(display -> display.resolveForStacks(context).stream()).toList();
            default -> List.of();
        };
    }

    default ItemStack resolveForFirstStack(ContextMap context) {
        return resolveForStacks(context).stream().findFirst().orElse(ItemStack.EMPTY);
    }

    record ItemSlotDisplay(Item item) implements SlotDisplay {
    }

    record ItemStackSlotDisplay(ItemStack stack) implements SlotDisplay {
    }

    record Composite(List<SlotDisplay> contents) implements SlotDisplay {
    }
}
