package org.solleren.enchiridion.world.item.enchantment.table;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import net.minecraft.core.Holder;
import net.minecraft.util.Mth;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

import org.solleren.enchiridion.duck.Duck_EnchiridionEnchantmentMenu;

/**
 * Levelling: one enchantment that the item already has goes up by one level, paid in experience
 * levels and lapis.
 */
public class EnchantingTableLevelUpHelper {
    /**
     * True when at least one of the item's enchantments is below its max level.
     */
    public static boolean canItemLevelUp(ItemStack stack) {
        // Returns false for an item with no enchantments, and for one whose enchantments are all
        // at their max level.
        for (Object2IntMap.Entry<Holder<Enchantment>> entry : EnchantmentHelper.getEnchantmentsForCrafting(stack).entrySet()) {
            if (entry.getIntValue() < entry.getKey().value().getMaxLevel()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Levelling is on when the menu's function is levelling, or when the item can level up but
     * not reroll, whatever the function.
     */
    public static boolean isLevelUpFunctionActive(ItemStack stack, EnchantmentMenu menu) {
        // Mirrors isRerollFunctionActive. When both are possible, the menu's function makes
        // exactly one of the two true.
        return canItemLevelUp(stack) && (((Duck_EnchiridionEnchantmentMenu) menu).enchiridion$getEnchantedItemFunction() == EnchantingTableEnchantedItemFunction.LEVELLING || !EnchantingTableEnchantHelper.canItemReroll(stack));
    }

    /**
     * The lapis (and the levels) a level-up to the given level takes: 1 to 3, as the new level
     * nears the max level. Sharpness (max 5) to level 2 takes 2, to level 5 takes 3.
     */
    public static int getLapisCountForLevelling(int level, int maxLevel) {
        // Float division, then ceiling. Unbreaking (max 3) to levels 1, 2 and 3 gives 1, 2 and 3.
        // A max level of 1 always gives 3. The clamp only changes levels at or below 0 or above
        // the max.
        return Mth.clamp(Mth.ceil(3.0F * level / maxLevel), 1, 3);
    }

    /**
     * The level cost of a level-up to the given level, on the table's usual scale: the max level
     * costs 30, as the top enchant of a table with 15 bookshelves does.
     */
    public static int getLevelUpCost(int level, int maxLevel) {
        // There is no clamp here. Sharpness (max 5) to level 2 costs ceil(12.0) = 12, Unbreaking
        // (max 3) to level 2 costs 20, and any enchantment with max level 1 costs 30.
        return Mth.ceil(30.0F * level / maxLevel);
    }
}
