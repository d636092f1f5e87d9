// Stand-in for Minecraft's EnchantCommand: /enchant enchants each target's held item and tells the source.
package net.minecraft.server.commands;

import java.util.Collection;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.enchantment.Enchantment;

public class EnchantCommand {
    /**
     * The item, compatibility and level are not checked, and every target counts, unlike
     * Minecraft, which fails on those and counts only successes.
     */
    public static int enchant(CommandSourceStack source, Collection<? extends Entity> targets, Holder<Enchantment> enchantment, int level) {
        for (Entity target : targets) {
            if (target instanceof LivingEntity living) living.getWeaponItem().enchant(enchantment, level);
        }
        source.sendSuccess(() -> Component.translatable("commands.enchant.success.multiple", Enchantment.getFullname(enchantment, level), targets.size()), true);
        return targets.size();
    }
}
