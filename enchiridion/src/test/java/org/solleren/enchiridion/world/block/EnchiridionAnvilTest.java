/*
 * Tests of the anvil as this mod changes it, run on a booted game with one shared player. The
 * helpers turn short JSON strings into components, build stacks with enchantments, categories and
 * category limits, and place two stacks in a fresh AnvilMenu. The tests then read the result slot,
 * the swap result, the cost and the screen texture. They cover a category split into a result and
 * a swap book, plain merges, enchantments in no category, and costs set by game rules. The tests
 * change the shared player's experience level and abilities and the level's game rules, so each
 * change is undone or reset where later tests could see it.
 */
package org.solleren.enchiridion.world.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import host.Launcher;
import lgbt.greenhouse.menderman.api.gamerule.MendermanGamerules;
import net.minecraft.client.gui.screens.inventory.AnvilScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.RegistryOps;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.solleren.enchiridion.duck.Duck_EnchiridionAnvilMenu;
import org.solleren.enchiridion.world.component.EnchiridionItemStackDataComponents;
import org.solleren.enchiridion.world.item.component.EnchantmentCategoryLimits;
import org.solleren.enchiridion.world.item.component.ItemEnchantmentCategories;

class EnchiridionAnvilTest {
    /**
     * Set once in boot. It supplies registry access for decoding and the inventory that every
     * AnvilMenu needs.
     */
    static ServerPlayer player;

    @BeforeAll
    static void boot() {
        Launcher.boot();
        player = Launcher.player();
    }

    static <T> T decode(Codec<T> codec, String json) {
        // Single quotes become double quotes so test JSON needs no escaping, e.g.
        // "{'minecraft:sharpness': 3}" parses as {"minecraft:sharpness": 3}. The RegistryOps come
        // from the level's registries so enchantment ids resolve to registered holders. getOrThrow
        // fails the test on any bad JSON.
        return codec.parse(RegistryOps.create(JsonOps.INSTANCE, player.level().registryAccess()), JsonParser.parseString(json.replace('\'', '"'))).getOrThrow();
    }

    /** A stack with these enchantments (stored ones on a book), categories and category limits. */
    static ItemStack stack(Item item, String enchantments, String categories, String limits) {
        // Every stack made here gets all three components, even when the JSON is "{}". A test that
        // needs a stack with no categories must remove that component afterwards.
        ItemStack stack = new ItemStack(item);
        EnchantmentHelper.setEnchantments(stack, decode(ItemEnchantments.CODEC, enchantments));
        stack.set(EnchiridionItemStackDataComponents.ENCHANTMENT_CATEGORIES.get(), decode(ItemEnchantmentCategories.CODEC, categories));
        stack.set(EnchiridionItemStackDataComponents.ENCHANTMENT_CATEGORY_LIMITS.get(), decode(EnchantmentCategoryLimits.CODEC, limits));
        return stack;
    }

    static AnvilMenu anvil(ItemStack left, ItemStack right) {
        // Tests read RESULT_SLOT as soon as this returns, with no other call. Setting the input
        // slots below is therefore expected to compute the result, the swap result and the cost.
        AnvilMenu menu = new AnvilMenu(0, player.getInventory());
        menu.getSlot(AnvilMenu.INPUT_SLOT).set(left);
        menu.getSlot(AnvilMenu.ADDITIONAL_SLOT).set(right);
        return menu;
    }

    static void assertEnchantments(String expected, ItemStack stack) {
        // getEnchantmentsForCrafting reads stored enchantments on a book and the normal ones on
        // other items, so one assertion fits both sword results and swap books.
        assertEquals(decode(ItemEnchantments.CODEC, expected), EnchantmentHelper.getEnchantmentsForCrafting(stack));
    }

    @Test
    void aBookSplitsEnchantmentsByCategoryAndLimitAndTakingTheResultGivesTheSwapBookBack() {
        // The secondary limit of 1 is already filled by unbreaking. Knockback from the book takes
        // its place and unbreaking goes to the swap result. Sharpness (primary) stays and mending
        // (tertiary) is added, giving sharpness 3, knockback 2, mending 1.
        AnvilMenu menu = anvil(
                stack(Items.IRON_SWORD, "{'minecraft:sharpness': 3, 'minecraft:unbreaking': 2}", "{'enchiridion:primary': ['minecraft:sharpness'], 'enchiridion:secondary': ['minecraft:unbreaking']}", "{'enchiridion:secondary': 1}"),
                stack(Items.ENCHANTED_BOOK, "{'minecraft:knockback': 2, 'minecraft:mending': 1}", "{'enchiridion:secondary': ['minecraft:knockback'], 'enchiridion:tertiary': ['minecraft:mending']}", "{}"));
        AnvilScreen screen = new AnvilScreen(menu, player.getInventory(), Component.literal("Repair & Name"));
        // The background texture is picked while the screen draws, so it has to be drawn before
        // screen.background is checked.
        screen.extractBackground(0, 0, 0.0F);
        ItemStack result = menu.getSlot(AnvilMenu.RESULT_SLOT).getItem();
        assertEnchantments("{'minecraft:sharpness': 3, 'minecraft:knockback': 2, 'minecraft:mending': 1}", result);
        assertEnchantments("{'minecraft:unbreaking': 2}", ((Duck_EnchiridionAnvilMenu) menu).enchiridion$swapResult());
        assertEquals(3, menu.getCost());
        assertEquals(EnchiridionAnvilHelper.MERGABLE_GUI_TEXTURE, screen.background);

        // The cost of 3 asserted above must be payable. After the take, 10 - 3 leaves the 7
        // checked below.
        player.experienceLevel = 10;
        // Taking the result puts the swapped-out enchantments, as a book, into the right-hand
        // input slot.
        menu.getSlot(AnvilMenu.RESULT_SLOT).onTake(player, result);
        ItemStack swapBook = menu.getSlot(AnvilMenu.ADDITIONAL_SLOT).getItem();
        assertEquals(Items.ENCHANTED_BOOK, swapBook.getItem());
        assertEnchantments("{'minecraft:unbreaking': 2}", swapBook);
        assertEquals(7, player.experienceLevel);
        // With the swap done, a new draw is expected to fall back to the normal texture.
        screen.extractBackground(0, 0, 0.0F);
        assertEquals(EnchiridionAnvilHelper.ORIGINAL_GUI_TEXTURE, screen.background);
    }

    @Test
    void aPlainMergeTakesTheHigherLevelsAndADisallowedEnchantmentNeverMoves() {
        // With no categories or limits this is a plain merge. Each enchantment keeps the higher
        // level (sharpness 5 beats 3), and equal levels stay as they are (unbreaking 2).
        ItemStack merged = anvil(stack(Items.IRON_SWORD, "{'minecraft:sharpness': 3, 'minecraft:unbreaking': 2}", "{}", "{}"),
                stack(Items.IRON_SWORD, "{'minecraft:sharpness': 5, 'minecraft:unbreaking': 2}", "{}", "{}")).getSlot(AnvilMenu.RESULT_SLOT).getItem();
        assertEnchantments("{'minecraft:sharpness': 5, 'minecraft:unbreaking': 2}", merged);

        // The test data puts knockback in enchiridion:disallowed_in_anvil_swap.
        AnvilMenu menu = anvil(stack(Items.IRON_SWORD, "{'minecraft:knockback': 1}", "{'enchiridion:secondary': ['minecraft:knockback']}", "{'enchiridion:secondary': 1}"),
                stack(Items.ENCHANTED_BOOK, "{'minecraft:unbreaking': 3}", "{'enchiridion:secondary': ['minecraft:unbreaking']}", "{}"));
        // Unbreaking from the book needs the single secondary slot that knockback holds. The
        // expected result has only unbreaking, and the swap result below is empty, so knockback is
        // neither kept nor handed back as a book.
        assertEnchantments("{'minecraft:unbreaking': 3}", menu.getSlot(AnvilMenu.RESULT_SLOT).getItem());
        assertTrue(((Duck_EnchiridionAnvilMenu) menu).enchiridion$swapResult().isEmpty());
    }

    @Test
    void anEnchantmentInNoCategoryStaysOnTheResult() {
        // Fortune is in no category; creative mode lets it and efficiency onto the sword.
        ItemStack sword = stack(Items.IRON_SWORD, "{'minecraft:sharpness': 1, 'minecraft:fortune': 2}", "{}", "{'enchiridion:primary': 1}");
        // stack() always sets a categories component, so it is removed here to leave the sword
        // with none at all.
        sword.remove(EnchiridionItemStackDataComponents.ENCHANTMENT_CATEGORIES.get());
        // The result is computed while anvil() fills the slots, so creative mode only has to be on
        // during that call. It is switched off right after so the shared player is back in
        // survival for other tests.
        player.getAbilities().instabuild = true;
        AnvilMenu menu = anvil(sword, stack(Items.ENCHANTED_BOOK, "{'minecraft:efficiency': 1}", "{'enchiridion:primary': ['minecraft:efficiency']}", "{}"));
        player.getAbilities().instabuild = false;
        ItemStack result = menu.getSlot(AnvilMenu.RESULT_SLOT).getItem();
        // Efficiency fills the primary limit of 1, sharpness is swapped out, and fortune stays
        // because it belongs to no category.
        assertEnchantments("{'minecraft:efficiency': 1, 'minecraft:fortune': 2}", result);
        // The result gets a categories component in which fortune is filed under
        // enchiridion:uncategorized next to efficiency's primary entry.
        assertEquals(decode(ItemEnchantmentCategories.CODEC, "{'enchiridion:primary': ['minecraft:efficiency'], 'enchiridion:uncategorized': ['minecraft:fortune']}"), result.get(EnchiridionItemStackDataComponents.ENCHANTMENT_CATEGORIES.get()));
        assertEnchantments("{'minecraft:sharpness': 1}", ((Duck_EnchiridionAnvilMenu) menu).enchiridion$swapResult());
    }

    @Test
    void materialRepairAndRenamingCostWhatMendermansGameRulesSay() {
        // The test class path holds a fabric.mod.json for "menderman", so its game rules decide.
        ItemStack sword = new ItemStack(Items.IRON_SWORD);
        // Any damage makes the iron ingots count as a material repair. Otherwise the repair menu
        // would have nothing to do.
        sword.setDamageValue(100);
        // Each rule value is checked for both actions: a cost of 1 when the rules say it costs
        // experience, and 0 when they say it doesn't.
        for (boolean costs : new boolean[]{true, false}) {
            player.level().getGameRules().set(MendermanGamerules.REPAIRING_COSTS_EXPERIENCE, costs, null);
            player.level().getGameRules().set(MendermanGamerules.RENAME_COSTS_EXPERIENCE, costs, null);
            AnvilMenu repair = anvil(sword, new ItemStack(Items.IRON_INGOT, 2));
            AnvilMenu rename = anvil(sword, ItemStack.EMPTY);
            // Renaming with an empty right slot is the only change in this menu, so its cost comes
            // from the rename rule alone.
            rename.setItemName("Blade");
            assertEquals(costs ? 1 : 0, repair.getCost());
            assertEquals(costs ? 1 : 0, rename.getCost());
        }
        // The game rules belong to the shared level, so both are set back to true for the tests
        // that follow.
        player.level().getGameRules().set(MendermanGamerules.REPAIRING_COSTS_EXPERIENCE, true, null);
        player.level().getGameRules().set(MendermanGamerules.RENAME_COSTS_EXPERIENCE, true, null);
    }
}
