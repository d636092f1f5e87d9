// Stand-in for Minecraft's EnchantmentHelper: runs a stack's enchantment effects on a value.
package net.minecraft.world.item.enchantment;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class EnchantmentHelper {
    /** Stacks here carry no enchantment damage effects, so the damage comes back as given. */
    public static float modifyDamage(ServerLevel level, ItemStack stack, Entity target, DamageSource source, float damage) {
        return damage;
    }
}
