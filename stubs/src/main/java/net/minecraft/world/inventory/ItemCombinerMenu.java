// Stand-in for Minecraft's ItemCombinerMenu: two input slots and a result slot; a change to the inputs builds the result, taking the result calls onTake.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Unlike Minecraft's, it passes a null menu type, adds no player inventory slots, always stays
 * valid and returns EMPTY on shift-click.
 */
public abstract class ItemCombinerMenu extends AbstractContainerMenu {
    public static final int INPUT_SLOT = 0;
    public static final int ADDITIONAL_SLOT = 1;
    public static final int RESULT_SLOT = 2;
    protected final ResultContainer resultSlots = new ResultContainer();
    protected final SimpleContainer inputSlots = new SimpleContainer(2) {
        @Override
        public void setChanged() {
            ItemCombinerMenu.this.createResult();
        }
    };
    protected final Player player;

    protected ItemCombinerMenu(int containerId, Inventory inventory) {
        super(null, containerId);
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

    @Override
    public boolean stillValid(Player player) {
        return true;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.EMPTY;
    }

    protected abstract void onTake(Player player, ItemStack stack);

    public abstract void createResult();
}
