package org.solleren.enchiridion.world.item.enchantment.table;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

import org.solleren.enchiridion.duck.Duck_EnchiridionEnchantmentMenu;

/**
 * Rerolling: an enchanted item goes through the table's usual enchant again, its old enchantments
 * replaced by the new ones.
 */
public class EnchantingTableEnchantHelper {
    /**
     * Only items that could take an enchant when plain (those with an enchantable value) and that
     * have enchantments now. Enchanted books have no enchantable value, so they never reroll.
     */
    public static boolean canItemReroll(ItemStack stack) {
        // Both checks are needed. Without the second, an enchantable item with no enchantments
        // would count as rerollable.
        return stack.has(DataComponents.ENCHANTABLE) && !EnchantmentHelper.getEnchantmentsForCrafting(stack).isEmpty();
    }

    /**
     * Rerolling is on when the menu's function is rerolling, or when the item can reroll but not
     * level up, whatever the function.
     */
    public static boolean isRerollFunctionActive(ItemStack stack, EnchantmentMenu menu) {
        // The cast requires the menu to carry the duck interface. When the item can both reroll
        // and level up, exactly one of this and isLevelUpFunctionActive is true, and the menu's
        // function decides which.
        return canItemReroll(stack) && (((Duck_EnchiridionEnchantmentMenu) menu).enchiridion$getEnchantedItemFunction() == EnchantingTableEnchantedItemFunction.REROLLING || !EnchantingTableLevelUpHelper.canItemLevelUp(stack));
    }
}
