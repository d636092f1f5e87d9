// Stand-in for Minecraft's SlotDisplay: what a recipe book slot shows.
package net.minecraft.world.item.crafting.display;

import java.util.List;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public interface SlotDisplay {
    record ItemSlotDisplay(Item item) implements SlotDisplay {
    }

    record ItemStackSlotDisplay(ItemStack stack) implements SlotDisplay {
    }

    record Composite(List<SlotDisplay> contents) implements SlotDisplay {
    }
}
