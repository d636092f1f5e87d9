/*
 * Records on each living entity whether dropping from its loot table spawned a skull-tagged item.
 * enchiridion$setDeathDrop clears the flag, the argument hook sets it as stacks are spawned, and
 * enchiridion$hasDroppedHead reads it afterwards. The flag must be cleared before each roll, or a
 * head from an earlier drop still counts.
 */
package org.solleren.enchiridion.fabric.mixin;

import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.solleren.enchiridion.fabric.duck.Duck_EntityHeadDrop;

@Mixin(LivingEntity.class)
public class Mixin_LivingEntityHeadDrop implements Duck_EntityHeadDrop {
    /**
     * Whether the loot table dropped a head since the last roll began.
     */
    @Unique private boolean enchiridion$droppedHead;

    @Override
    public void enchiridion$setDeathDrop() {
        this.enchiridion$droppedHead = false;
    }

    @Override
    public boolean enchiridion$hasDroppedHead() {
        return this.enchiridion$droppedHead;
    }

    /**
     * Argument 1 is the stack of each spawnAtLocation call in dropFromLootTable; it is returned
     * unchanged, so drops are only observed.
     */
    @ModifyArg(method = "dropFromLootTable(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/world/damagesource/DamageSource;Z)V",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;spawnAtLocation(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/world/item/ItemStack;)Lnet/minecraft/world/entity/item/ItemEntity;"),
            index = 1)
    private ItemStack enchiridion$noteHeadDrop(ItemStack stack) {
        // One skull-tagged stack is enough, and the flag stays set for the rest of the roll.
        if (stack.is(ItemTags.SKULLS)) this.enchiridion$droppedHead = true;
        return stack;
    }
}
