// Stand-in for Minecraft's AbstractContainerMenu: a menu's slots; clicking a slot takes its stack, shift-clicking moves it; a changed container and a clicked button are handed to the menu.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    private final MenuType<?> menuType;
    public final int containerId;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        return menuType;
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    public Slot getSlot(int index) {
        return slots.get(index);
    }

    public void slotsChanged(Container container) {
    }

    public boolean clickMenuButton(Player player, int id) {
        return false;
    }

    public abstract boolean stillValid(Player player);

    public abstract ItemStack quickMoveStack(Player player, int index);

    /** A player's plain click on a slot takes its whole stack into the inventory. */
    public ItemStack takeFromSlot(Player player, int index) {
        Slot slot = slots.get(index);
        ItemStack taken = slot.remove(slot.getItem().getCount());
        slot.onTake(player, taken);
        player.getInventory().placeItemBackInInventory(taken);
        return taken;
    }

    protected static boolean stillValid(ContainerLevelAccess access, Player player, Block block) {
        return access.level().getBlockState(access.pos()).is(block)
                && player.position().distanceToSqr(access.pos().getX() + 0.5, access.pos().getY() + 0.5, access.pos().getZ() + 0.5) <= 64.0;
    }

    /** Merges into stacks of the same item, then into empty slots, in [start, end). */
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            for (int i = reverse ? end - 1 : start; reverse ? i >= start : i < end; i += reverse ? -1 : 1) {
                Slot slot = slots.get(i);
                ItemStack held = slot.getItem();
                // Merges on the item alone, ignoring components; Minecraft merges only stacks with
                // the same item and components.
                if (pass == 0 && held.is(stack.getItem())) {
                    int add = Math.min(stack.getCount(), held.getMaxStackSize() - held.getCount());
                    if (add > 0) { held.grow(add); stack.shrink(add); slot.setChanged(); moved = true; }
                } else if (pass == 1 && held.isEmpty() && slot.mayPlace(stack)) {
                    slot.set(stack.split(stack.getCount()));
                    moved = true;
                    break;
                }
                if (stack.isEmpty()) break;
            }
        }
        return moved;
    }
}
