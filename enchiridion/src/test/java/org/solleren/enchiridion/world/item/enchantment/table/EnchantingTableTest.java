/*
 * Tests the enchanting table additions against the game that Launcher boots. It covers levelling
 * up and rerolling an item's enchantments through EnchantmentMenu, counting enchanting power from
 * nearby blocks and reading it back through loot number providers, and scanning particle providers
 * and spawning their particles on the client. Each test calls Launcher.boot itself and builds its
 * table at distinct coordinates. It then drives the code through menu clicks, helper calls and
 * serverbound payloads sent as if from the client. Every test shares the same player and server
 * level.
 */
package org.solleren.enchiridion.world.item.enchantment.table;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;
import host.Launcher;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;
import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.predicates.MinMaxBounds;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.util.RandomSource;
import net.minecraft.util.random.Weighted;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChiseledBookShelfBlockEntity;
import net.minecraft.world.level.block.entity.EnchantingTableBlockEntity;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.providers.number.NumberProviders;
import org.junit.jupiter.api.Test;
import org.solleren.enchiridion.advancements.criterion.EnchiridionCriteriaTriggers;
import org.solleren.enchiridion.advancements.criterion.LevelledUpEnchantmentTrigger;
import org.solleren.enchiridion.duck.Duck_EnchiridionEnchantmentMenu;
import org.solleren.enchiridion.world.item.enchantment.table.provider.particle.EnchantingTableParticleHelper;
import org.solleren.enchiridion.network.serverbound.QueryEnchantingTableValuesServerboundPayload;
import org.solleren.enchiridion.network.serverbound.SwapEnchantedItemFunctionServerboundPayload;
import org.solleren.enchiridion.stats.EnchiridionStats;
import org.solleren.enchiridion.world.EnchiridionTicketTypes;
import org.solleren.enchiridion.world.component.EnchiridionItemStackDataComponents;
import org.solleren.enchiridion.world.item.enchantment.category.EnchiridionEnchantmentCategories;
import org.solleren.enchiridion.world.item.enchantment.table.provider.power.EnchantingTablePowerHelper;
import org.solleren.enchiridion.world.loot.EnchiridionLootContextKeys;
import org.solleren.enchiridion.world.particle.CategoryColorEnchantParticleOptions;

class EnchantingTableTest {
    /**
     * Looks up an enchantment by path in the minecraft namespace through the server's registry
     * access. Both lookupOrThrow and getOrThrow throw when the registry or the key is absent.
     */
    private static Holder<Enchantment> enchantment(String name) {
        return Launcher.server().registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(ResourceKey.create(Registries.ENCHANTMENT, Identifier.withDefaultNamespace(name)));
    }

    /** A table at pos with a bookshelf two blocks east (counted) and one two blocks west behind another bookshelf (blocked). */
    private static ServerLevel tableWithBookshelves(BlockPos table) {
        ServerLevel level = Launcher.player().level();
        level.setBlockAndUpdate(table, Blocks.ENCHANTING_TABLE.defaultBlockState());
        // Puts the table's block entity straight into the level's block-entity map so that
        // getBlockEntity(table) finds it; the power test reads the ENCHANTING_POWER component from
        // that entity.
        level.blockEntities.put(table, new EnchantingTableBlockEntity(table, level.getBlockState(table)));
        // Both east shelves are placed, at heights 0 and 1. From this layout the power test
        // expects 2.0, and the particle test expects two providers, one keyed by the relative
        // position (2, 1, 0).
        level.setBlockAndUpdate(table.offset(2, 0, 0), Blocks.BOOKSHELF.defaultBlockState());
        level.setBlockAndUpdate(table.offset(2, 1, 0), Blocks.BOOKSHELF.defaultBlockState());
        level.setBlockAndUpdate(table.offset(-2, 0, 0), Blocks.BOOKSHELF.defaultBlockState());
        level.setBlockAndUpdate(table.offset(-1, 0, 0), Blocks.BOOKSHELF.defaultBlockState());
        return level;
    }

    @Test
    void levelUpRowsTheirCostTheSwapToRerollAndItemsThatCannotLevelUp() {
        Launcher.boot();
        ServerPlayer player = Launcher.player();
        BlockPos table = new BlockPos(100, 64, 100);
        ServerLevel level = player.level();
        level.setBlockAndUpdate(table, Blocks.ENCHANTING_TABLE.defaultBlockState());
        // Every position in ENCHANTING_TABLE_POWER_PROVIDER_POSITIONS gets a bookshelf before the
        // menu is created around this table.
        for (BlockPos offset : EnchantingTablePowerHelper.ENCHANTING_TABLE_POWER_PROVIDER_POSITIONS) {
            level.setBlockAndUpdate(table.offset(offset), Blocks.BOOKSHELF.defaultBlockState());
        }
        EnchantmentMenu menu = new EnchantmentMenu(1, player.getInventory(), ContainerLevelAccess.create(level, table));
        // The cast gives access to the state the menu carries beyond vanilla: the level-up max
        // index and the enchanted item function.
        Duck_EnchiridionEnchantmentMenu duck = (Duck_EnchiridionEnchantmentMenu) menu;
        // Makes this the player's open menu; the swap payload sent later is checked against this
        // same menu.
        player.containerMenu = menu;
        // 20 levels is enough for the 12 shown in costs[0]. The click below leaves 18, so only 2
        // levels are taken, the same number as the lapis used.
        player.experienceLevel = 20;
        AtomicBoolean fired = new AtomicBoolean();
        // Sets fired when the levelled-up-enchantment trigger fires for this player. The two empty
        // optionals and MinMaxBounds.Ints.ANY give the instance no constraints.
        EnchiridionCriteriaTriggers.LEVELLED_UP_ENCHANTMENT.get().addPlayerListener(player, new CriterionTrigger.Listener<>(
                new LevelledUpEnchantmentTrigger.TriggerInstance(Optional.empty(), Optional.empty(), MinMaxBounds.Ints.ANY), () -> fired.set(true)));

        ItemStack sword = new ItemStack(Items.DIAMOND_SWORD);
        EnchantmentHelper.updateEnchantments(sword, enchantments -> {
            enchantments.set(enchantment("sharpness"), 1);
            // Unbreaking 3 is already its vanilla maximum, so it gets no level-up row.
            enchantments.set(enchantment("unbreaking"), 3);
        });
        // Five lapis are loaded; the level-up uses 2 of them, which leaves the 3 checked after the
        // click.
        menu.getSlot(1).set(new ItemStack(Items.LAPIS_LAZULI, 5));
        menu.getSlot(0).set(sword);

        // Only sharpness (1 of 5) can level up: to level 2 for 12 levels and 2 lapis.
        assertEquals(12, menu.costs[0]);
        // The second row stays at cost 0 because there is no second enchantment that can rise.
        assertEquals(0, menu.costs[1]);
        // levelClue holds the level that the row leads to: sharpness 1 becomes 2.
        assertEquals(2, menu.levelClue[0]);
        // The index is 0-based, so a single row gives 0.
        assertEquals(0, duck.enchiridion$getLevelUpMaxIndex());
        // With arguments 2 and 5 the helper gives 2, the amount the click consumes (5 lapis become
        // 3).
        assertEquals(2, EnchantingTableLevelUpHelper.getLapisCountForLevelling(2, 5));
        // Button 0 is the first level-up row; clickMenuButton returns true when the menu accepts
        // the click.
        assertTrue(menu.clickMenuButton(player, 0));
        assertEquals(2, EnchantmentHelper.getEnchantmentsForCrafting(sword).getLevel(enchantment("sharpness")));
        assertEquals(18, player.experienceLevel);
        assertEquals(3, menu.getSlot(1).getItem().getCount());
        assertEquals(1, player.stats.get(Stats.CUSTOM.get(EnchiridionStats.LEVEL_UP_ENCHANTMENT.get())));
        assertTrue(fired.get());

        // The check on the next line shows that the payload's handler has switched the menu into
        // reroll mode by the time send returns.
        ClientPlayNetworking.send(new SwapEnchantedItemFunctionServerboundPayload(EnchantingTableEnchantedItemFunction.REROLLING));
        assertTrue(EnchantingTableEnchantHelper.isRerollFunctionActive(sword, menu));
        // ItemEnchantments is immutable, so before keeps the enchantments as they were before the
        // reroll.
        ItemEnchantments before = EnchantmentHelper.getEnchantmentsForCrafting(sword);
        // In reroll mode, button 2 rerolls the sword, and its enchantment set must then differ
        // from before.
        assertTrue(menu.clickMenuButton(player, 2));
        assertNotEquals(before, EnchantmentHelper.getEnchantmentsForCrafting(sword));
        assertEquals(1, player.stats.get(Stats.CUSTOM.get(EnchiridionStats.REROLL_ENCHANTMENTS.get())));

        // At its max level nothing levels up: no level-up entries, and the table rerolls even
        // though the function is levelling.
        ItemStack maxed = new ItemStack(Items.DIAMOND_SWORD);
        maxed.enchant(enchantment("sharpness"), 5);
        duck.enchiridion$setEnchantedItemFunction(EnchantingTableEnchantedItemFunction.LEVELLING);
        menu.getSlot(0).set(maxed);
        assertFalse(EnchantingTableLevelUpHelper.isLevelUpFunctionActive(maxed, menu));
        assertTrue(EnchantingTableEnchantHelper.isRerollFunctionActive(maxed, menu));
        // This is 0 here too, so the index alone does not separate one row from none; the
        // isLevelUpFunctionActive check above shows that no row exists.
        assertEquals(0, duck.enchiridion$getLevelUpMaxIndex());
    }

    @Test
    void powerCountsUnblockedProvidersAndIsReadByNumberProviders() {
        Launcher.boot();
        BlockPos table = new BlockPos(200, 64, 200);
        ServerLevel level = tableWithBookshelves(table);

        // Computes and caches the power for this table. It returns 2.0 because only the two east
        // shelves of tableWithBookshelves count.
        assertEquals(2.0, EnchantingTablePowerHelper.cacheEnchantingPowerForComponent(level, table));
        assertTrue(EnchantingTablePowerHelper.isPowerCached(table));
        // The cached power is also written as a data component on the table's block entity, which
        // is why tableWithBookshelves registers that entity.
        assertEquals(2.0, level.getBlockEntity(table).components().get(EnchiridionItemStackDataComponents.ENCHANTING_POWER.get()));

        var provider = NumberProviders.CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString(
                "{\"type\": \"enchiridion:multiply\", \"value\": {\"type\": \"enchiridion:enchanting_power\"}, \"factor\": {\"type\": \"minecraft:constant\", \"value\": 3}}")).getOrThrow();
        // The power reaches the provider as the ENCHANTING_POWER context value 2, not from the
        // level. The multiply provider then gives 2 × 3 = 6.0.
        LootContext context = new LootContext(level, Map.of(EnchiridionLootContextKeys.ENCHANTING_POWER, 2), RandomSource.create(), null);
        assertEquals(6.0F, provider.getFloat(context));
    }

    @Test
    void theScanFindsParticleProvidersAndSendsThem() {
        Launcher.boot();
        BlockPos table = new BlockPos(300, 64, 300);
        ServerLevel level = tableWithBookshelves(table);

        // Clears earlier scans so that the two entries counted below come only from this query.
        EnchantingTableParticleHelper.clearMap();
        // The query makes the server scan the table: it caches power and records particle
        // providers, as the following checks show.
        ClientPlayNetworking.send(new QueryEnchantingTableValuesServerboundPayload(table));
        assertTrue(EnchantingTablePowerHelper.isPowerCached(table));
        // Keys are relative to the table; for example, the shelf at table.offset(2, 1, 0) is
        // stored under (2, 1, 0).
        var particles = EnchantingTableParticleHelper.getRelativeParticlePositions(table);
        assertEquals(2, particles.size());
        // A plain bookshelf gives a weighted list holding only the vanilla ENCHANT particle with
        // weight 1.
        assertEquals(List.of(new Weighted<>(ParticleTypes.ENCHANT, 1)), particles.get(new BlockPos(2, 1, 0)).unwrap());
        // The scan also leaves a chunk ticket of the ENCHANTING_TABLE_CHECK type on the level.
        assertTrue(level.getChunkSource().tickets.stream().anyMatch(ticket -> ticket.type() == EnchiridionTicketTypes.ENCHANTING_TABLE_CHECK.get()));
    }

    @Test
    void powerAndParticlesFollowBlockChangesAndTheClientSpawnsThem() {
        Launcher.boot();
        ServerLevel level = Launcher.player().level();
        var client = Minecraft.getInstance().level;
        BlockPos table = new BlockPos(500, 64, 500);
        level.setBlockAndUpdate(table, Blocks.ENCHANTING_TABLE.defaultBlockState());
        Launcher.loadBlockEntity(level.getBlockEntity(table));
        // animateTick is random, so 400 calls per run make it very likely that each possible
        // particle type appears. The list is cleared first, so each check sees only the latest
        // run.
        Runnable animateTicks = () -> {
            client.particles.clear();
            for (int i = 0; i < 400; i++) Blocks.ENCHANTING_TABLE.animateTick(level.getBlockState(table), client, table, client.getRandom());
        };
        animateTicks.run();
        // With no providers around the table, no particle appears at all.
        assertTrue(client.particles.isEmpty());

        // A chiseled bookshelf with a primary book, 24 bookshelves, then 2 broken.
        var offsets = EnchantingTablePowerHelper.ENCHANTING_TABLE_POWER_PROVIDER_POSITIONS;
        // The chiseled shelf sits at provider index 12 with an air block state, and no block is
        // ever set there. It adds no power: the 24 bookshelves minus 2 give exactly the 22.0
        // expected.
        var shelf = new ChiseledBookShelfBlockEntity(table.offset(offsets.get(12)), Blocks.AIR.defaultBlockState());
        level.blockEntities.put(shelf.getBlockPos(), shelf);
        // The book in the shelf's first slot carries sharpness 1, and the test expects it to
        // produce the PRIMARY-category coloured particle.
        shelf.items[0] = new ItemStack(Items.ENCHANTED_BOOK);
        shelf.items[0].enchant(enchantment("sharpness"), 1);
        // Indexes 0 to 24 except 12 get a plain bookshelf, which makes 24 shelves.
        for (int i = 0; i < 25; i++) if (i != 12) level.setBlockAndUpdate(table.offset(offsets.get(i)), Blocks.BOOKSHELF.defaultBlockState());
        // Indexes 0 and 1 go back to air, leaving 22 shelves; the power read below has to follow
        // these removals.
        for (int i = 0; i < 2; i++) level.setBlockAndUpdate(table.offset(offsets.get(i)), Blocks.AIR.defaultBlockState());
        assertEquals(22.0, EnchantingTablePowerHelper.getEnchantingPower(level, table));
        animateTicks.run();
        assertTrue(client.particles.contains(ParticleTypes.ENCHANT));
        // The book's category-coloured particle appears alongside the plain ENCHANT particle from
        // the bookshelves.
        assertTrue(client.particles.contains(new CategoryColorEnchantParticleOptions(EnchiridionEnchantmentCategories.PRIMARY)));
    }
}
