/*
 * Replaces the stack that the anvil's createResult puts in its result slot with the one the anvil
 * helper works out from both inputs, the rename text and the repair item count. It also resets the
 * shown cost through the helper. The swap output from that same calculation is kept in a field,
 * read through the duck interface, and placed in the swap slot after the player takes the result.
 * The field is rewritten on every result calculation, so onTake hands back whatever the latest
 * createResult produced for the current inputs.
 */
package org.solleren.enchiridion.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.ItemCombinerMenu;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.solleren.enchiridion.duck.Duck_EnchiridionAnvilMenu;
import org.solleren.enchiridion.world.block.EnchiridionAnvilHelper;

/**
 * The anvil's result comes from the swap logic, at the cost the helper gives; taking it hands the
 * swap output back in the book's slot.
 */
@Mixin(AnvilMenu.class)
public abstract class Mixin_AnvilMenu extends ItemCombinerMenu implements Duck_EnchiridionAnvilMenu {
    /**
     * The level cost shown on the anvil; it is passed to the swap helper, then overwritten with
     * the cost the helper modifies.
     */
    @Shadow @Final private DataSlot cost;
    @Shadow private int repairItemCountCost;
    @Shadow private String itemName;
    @Shadow private boolean onlyRenaming;
    /**
     * Empty means there is nothing to hand back when the result is taken.
     */
    @Unique
    private ItemStack enchiridion$swapResult = ItemStack.EMPTY;

    protected Mixin_AnvilMenu(int containerId, Inventory inventory) {
        super(containerId, inventory);
    }

    @WrapOperation(method = "createResult", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/inventory/ResultContainer;setItem(ILnet/minecraft/world/item/ItemStack;)V"))
    private void enchiridion$swapResult(ResultContainer resultSlots, int slot, ItemStack stack, Operation<Void> original) {
        ItemStack left = this.inputSlots.getItem(INPUT_SLOT);
        ItemStack right = this.inputSlots.getItem(ADDITIONAL_SLOT);
        EnchiridionAnvilHelper.AnvilSwapResult swap = EnchiridionAnvilHelper.handleAnvilSwapSlotLogic(stack, this.player, left, right, this.itemName, this.repairItemCountCost, this.cost);
        // The cost counts as a pure rename if either vanilla or the swap logic found one.
        this.cost.set(EnchiridionAnvilHelper.modifyAnvilCost(this.player.level(), this.cost.get(), this.repairItemCountCost, this.onlyRenaming || swap.onlyRenaming(), left, right, swap.result(), swap.swapResult()));
        this.enchiridion$swapResult = swap.swapResult();
        // Records which slot onTake should fill; here it is always the additional slot.
        EnchiridionAnvilHelper.setSwapSlotIndex(ADDITIONAL_SLOT);
        // The stack vanilla computed is dropped, and the swap result goes through the original
        // setItem in its place.
        original.call(resultSlots, slot, swap.result());
    }

    @WrapMethod(method = "onTake")
    private void enchiridion$giveSwapResultBack(Player player, ItemStack stack, Operation<Void> original) {
        // Read before the original call, because taking the result changes the inputs, which can
        // run createResult again and replace the field.
        ItemStack swapResult = this.enchiridion$swapResult;
        original.call(player, stack);
        // Put into the slot recorded in createResult after vanilla has consumed the inputs, so the
        // hand-back is not cleared along with them.
        if (!swapResult.isEmpty()) this.getSlot(EnchiridionAnvilHelper.getSwapSlotIndex()).set(swapResult);
    }

    @Override
    public ItemStack enchiridion$swapResult() {
        return this.enchiridion$swapResult;
    }
}
