// Stand-in for Minecraft's ItemCombinerMenu: two input slots and a result slot; a change to the inputs builds the result, taking the result calls onTake.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class ItemCombinerMenu {
    public static final int INPUT_SLOT = 0;
    public static final int ADDITIONAL_SLOT = 1;
    public static final int RESULT_SLOT = 2;
    public final List<Slot> slots = new ArrayList<>();
    protected final ResultContainer resultSlots = new ResultContainer();
    protected final SimpleContainer inputSlots = new SimpleContainer(2) {
        @Override
        public void setChanged() {
            ItemCombinerMenu.this.createResult();
        }
    };
    protected final Player player;

    protected ItemCombinerMenu(int containerId, Inventory inventory) {
        this.player = inventory.player;
        addSlot(new Slot(inputSlots, INPUT_SLOT, 27, 47));
        addSlot(new Slot(inputSlots, ADDITIONAL_SLOT, 76, 47));
        addSlot(new Slot(resultSlots, 0, 134, 47) {
            @Override
            public void onTake(Player player, ItemStack stack) {
                ItemCombinerMenu.this.onTake(player, stack);
            }
        });
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    public Slot getSlot(int index) {
        return slots.get(index);
    }

    protected abstract void onTake(Player player, ItemStack stack);

    public abstract void createResult();
}
