// Stand-in for Minecraft's EnchantmentHelper: reads a stack's enchantments and runs their effects on a value.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class EnchantmentHelper {
    /** Stacks here carry no enchantment damage effects, so the damage comes back as given. */
    public static float modifyDamage(ServerLevel level, ItemStack stack, Entity target, DamageSource source, float damage) {
        return damage;
    }

    private static DataComponentType<ItemEnchantments> getComponentType(ItemStack stack) {
        return stack.getItem() == Items.ENCHANTED_BOOK ? DataComponents.STORED_ENCHANTMENTS : DataComponents.ENCHANTMENTS;
    }
}
