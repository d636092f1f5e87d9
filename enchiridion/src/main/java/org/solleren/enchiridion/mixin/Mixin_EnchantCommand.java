/*
 * Server-side hook on the enchant command. For the enchantment being applied, it looks up a
 * category in the registries of the player who ran the command and sends that category over the
 * mod's platform network helper.
 */
package org.solleren.enchiridion.mixin;

import java.util.Collection;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Holder;
import net.minecraft.server.commands.EnchantCommand;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.enchantment.Enchantment;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import org.solleren.enchiridion.Enchiridion;
import org.solleren.enchiridion.network.clientbound.SendEnchantmentCategoryFromCommandClientboundPayload;
import org.solleren.enchiridion.world.item.enchantment.category.EnchantmentCategoryHelper;

/**
 * The injection point is the sendSuccess call, so this runs only on paths that reach the success
 * message, not when the command fails earlier.
 */
@Mixin(EnchantCommand.class)
public class Mixin_EnchantCommand {
    /**
     * Sends the enchantment's first category to the player who ran /enchant just before the
     * success message, so the client has it when the message arrives.
     */
    @Inject(method = "enchant", at = @At(value = "INVOKE", target = "Lnet/minecraft/commands/CommandSourceStack;sendSuccess(Ljava/util/function/Supplier;Z)V"))
    private static void enchiridion$sendCategory(CommandSourceStack source, Collection<? extends Entity> targets, Holder<Enchantment> enchantment, int level, CallbackInfoReturnable<Integer> cir) {
        // getPlayer gives null when the source is not a player, such as the console or a command
        // block, and then nothing is sent.
        ServerPlayer player = source.getPlayer();
        if (player != null) {
            // An enchantment without a category gives an empty Optional, so no payload is sent.
            // The registries come from the sender's level, not from any target.
            EnchantmentCategoryHelper.getFirstEnchantmentCategoryForEnchantment(player.level().registryAccess(), enchantment).ifPresent(category ->
                    Enchiridion.getPlatformHelper().sendClientbound(player, new SendEnchantmentCategoryFromCommandClientboundPayload(category)));
        }
    }
}
