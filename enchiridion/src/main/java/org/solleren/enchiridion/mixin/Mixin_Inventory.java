/*
 * Fires the mod's obtained-item trigger each time a non-empty stack is written into a slot of a
 * server player's inventory through setItem.
 */
package org.solleren.enchiridion.mixin;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.solleren.enchiridion.advancements.criterion.EnchiridionCriteriaTriggers;

/**
 * A stack put into a server player's inventory counts as obtained.
 */
@Mixin(Inventory.class)
public class Mixin_Inventory {
    @Shadow @Final public Player player;

    @Inject(method = "setItem", at = @At("TAIL"))
    private void enchiridion$triggerObtainedItem(int slot, ItemStack stack, CallbackInfo ci) {
        // Client inventories and empty stacks, such as a cleared slot, are skipped. Because it
        // fires on every setItem, writing the same stack into a slot again triggers again.
        if (this.player instanceof ServerPlayer serverPlayer && !stack.isEmpty())
            EnchiridionCriteriaTriggers.OBTAINED_ITEM.get().trigger(serverPlayer, stack);
    }
}
