/*
 * Hands the item stack whose attribute tooltip is being built to the static lambda that handles
 * each attribute modifier, so the modifier can be rewritten for display. A hook at the head of
 * addAttributeTooltips stores the stack in a static field. A hook at the head of the lambda reads
 * that field, replaces the modifier through EnchiridionEnchantmentHelper, and clears the field.
 */
package org.solleren.enchiridion.fabric.mixin;

import com.llamalad7.mixinextras.sugar.Local;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.TooltipDisplay;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.solleren.enchiridion.world.item.enchantment.EnchiridionEnchantmentHelper;

@Mixin(ItemStack.class)
public abstract class Mixin_ItemStack {
    /**
     * Static state shared by both hooks: it is set by the tooltip head hook and reset to null
     * after one rewrite. Later lambda calls then pass modifiers through until the next capture.
     */
    @Unique
    private static ItemStack enchiridion$capturedTooltipStack;
    @Inject(method = "addAttributeTooltips", at = @At("HEAD"))
    private void enchiridion$captureItemStackForTooltips(Consumer<Component> displayer, TooltipDisplay tooltipDisplay, Player player, CallbackInfo ci) {
        enchiridion$capturedTooltipStack = (ItemStack) (Object) this;
    }

    @ModifyVariable(method = "lambda$addAttributeTooltips$0", at = @At("HEAD"), argsOnly = true)
    private static AttributeModifier enchiridion$addEnchantmentDamageModifiers(final AttributeModifier modifier, @Local(argsOnly = true) Player player) {
        // A null player or no captured stack leaves the modifier exactly as vanilla built it.
        if (player != null && enchiridion$capturedTooltipStack != null) {
            final AttributeModifier newModifier = EnchiridionEnchantmentHelper.getModifiedBaseAttributeDisplay(modifier, player, enchiridion$capturedTooltipStack);
            enchiridion$capturedTooltipStack = null;
            return newModifier;
        }
        return modifier;
    }
}
