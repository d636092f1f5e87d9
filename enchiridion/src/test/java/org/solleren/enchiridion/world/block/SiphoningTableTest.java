/*
 * Tests of the siphoning table block, its block entity, menu, data-driven recipes and recipe-book
 * placement. They also cover experience from mob deaths near a sculk catalyst, obtained-item saved
 * data and its data-fix type, the data-fixer schema entries, and the mod's frosted ice. One player
 * and level are booted once and shared by every test. openTable places each new table one block
 * further along x and moves the player next to it, and an AfterEach puts the player back. Tests
 * that put items into the player's inventory clear those slots before they end.
 */
package org.solleren.enchiridion.world.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.mojang.serialization.JsonOps;
import host.Launcher;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.util.datafix.DataFixTypes;
import net.minecraft.util.datafix.schemas.V1460;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.display.RecipeDisplayEntry;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FrostedIceBlock;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.solleren.enchiridion.Enchiridion;
import org.solleren.enchiridion.world.block.entity.EnchiridionFrostedIceBlockEntity;
import org.solleren.enchiridion.world.block.entity.SiphoningTableBlockEntity;
import org.solleren.enchiridion.world.item.EnchiridionItems;
import org.solleren.enchiridion.world.item.crafting.SiphoningRecipe;
import org.solleren.enchiridion.world.menu.SiphoningInput;
import org.solleren.enchiridion.world.menu.SiphoningMenu;
import org.solleren.enchiridion.world.menu.recipebook.SiphoningStackedItemContents;
import org.solleren.enchiridion.world.saveddata.ObtainedItemsSavedData;

class SiphoningTableTest {
    /**
     * The efficiency siphoning recipe from data. It is used both for matching and for the
     * recipe-book unlock check.
     */
    private static final ResourceKey<Recipe<?>> EFFICIENCY = ResourceKey.create(Registries.RECIPE, Enchiridion.id("efficiency"));
    /**
     * Starts at 100 and grows by one per openTable call, so each test gets a fresh table at its
     * own position.
     */
    private static int nextX = 100;
    private static ServerPlayer player;
    private static ServerLevel level;

    /**
     * Recorded in boot so putThePlayerBack can undo the moves that openTable makes.
     */
    private static Vec3 playerStart;

    @BeforeAll
    static void boot() {
        Launcher.boot();
        player = Launcher.player();
        level = player.level();
        playerStart = player.position();
    }

    /** The player is shared with the other tests. */
    @AfterEach
    void putThePlayerBack() {
        player.setPos(playerStart);
    }

    /** A table placed next to the player, used, so its menu is open. */
    private static SiphoningMenu openTable() {
        // The table sits at z 1 and the player stands at z 0 on the same x, which keeps the player
        // next to it so the menu passes stillValid.
        BlockPos pos = new BlockPos(nextX++, 0, 1);
        player.setPos(new Vec3(pos.getX(), 0, 0));
        level.setBlockAndUpdate(pos, EnchiridionBlocks.SIPHONING_TABLE.get().defaultBlockState());
        // Using the block with an empty hand opens its menu. The cast below fails the test if the
        // open menu is not a SiphoningMenu.
        level.getBlockState(pos).useWithoutItem(level, player, new BlockHitResult(player.position(), pos));
        return (SiphoningMenu) player.containerMenu;
    }

    private static SiphoningTableBlockEntity table(SiphoningMenu menu) {
        // Menu slot 0 is backed by the table's own container, so that container is the block
        // entity itself.
        return (SiphoningTableBlockEntity) menu.getSlot(0).container;
    }

    @Test
    void aPlacedTableOpensItsMenuAndTheClientGetsItsPosition() {
        SiphoningMenu menu = openTable();
        // Experience is given to the block entity, not the menu. The client menu can only show 7
        // if it was bound to the same table.
        table(menu).giveExperiencePoints(7);
        SiphoningMenu clientMenu = assertInstanceOf(SiphoningMenu.class, player.clientMenu);
        assertEquals(7, clientMenu.getExperience(), "the client's menu found the same table from the position");
        assertTrue(menu.stillValid(player));
    }

    @Test
    void aRecipeFromDataMatchesItsInputsAndRefusesOthers() {
        SiphoningRecipe recipe = (SiphoningRecipe) Launcher.server().getRecipeManager().byKey(EFFICIENCY).orElseThrow().value();
        SiphoningTableBlockEntity table = table(openTable());
        // Four iron ingots, two lapis and a book are the amounts that match. One ingot fewer is
        // then refused.
        table.setItem(0, new ItemStack(Items.IRON_INGOT, 4));
        table.setItem(1, new ItemStack(Items.LAPIS_LAZULI, 2));
        table.setItem(2, new ItemStack(Items.BOOK));
        // The input wraps the table itself, so the later setItem calls are seen without building a
        // new input.
        SiphoningInput input = new SiphoningInput(table, level.registryAccess());
        assertTrue(recipe.matches(input, level));
        table.setItem(0, new ItemStack(Items.IRON_INGOT, 3));
        assertFalse(recipe.matches(input, level), "too few of the first ingredient");
        table.setItem(0, new ItemStack(Items.LAPIS_LAZULI, 4));
        assertFalse(recipe.matches(input, level), "another item");

        // The recipe is encoded, decoded and encoded again, and the two JSON trees are compared.
        // Any field the codec drops or changes makes them differ.
        JsonElement encoded = SiphoningRecipe.CODEC.codec().encodeStart(RegistryOps.create(JsonOps.INSTANCE, level.registryAccess()), recipe).getOrThrow();
        SiphoningRecipe decoded = SiphoningRecipe.CODEC.codec().parse(RegistryOps.create(JsonOps.INSTANCE, level.registryAccess()), encoded).getOrThrow();
        assertEquals(encoded, SiphoningRecipe.CODEC.codec().encodeStart(RegistryOps.create(JsonOps.INSTANCE, level.registryAccess()), decoded).getOrThrow());
    }

    @Test
    void inputsAndExperienceBecomeTheEnchantedBookAfterTheEnchantTime() {
        SiphoningMenu menu = openTable();
        SiphoningTableBlockEntity table = table(menu);
        table.setItem(0, new ItemStack(Items.IRON_INGOT, 5));
        table.setItem(1, new ItemStack(Items.LAPIS_LAZULI, 2));
        table.setItem(2, new ItemStack(Items.BOOK));
        // Four points are below the recipe's cost of 5, so the tick below must not start
        // siphoning.
        table.giveExperiencePoints(4);
        level.tick();
        assertFalse(table.isSiphoning(), "4 experience is too little for a cost of 5");

        // 4 + 20 = 24 points, but the table holds at most 15.
        table.giveExperiencePoints(20);
        assertEquals(15, table.getExperience(), "capped at 15");
        level.tick();
        assertTrue(table.isSiphoning());
        // 4800 ticks are enough for the enchant time to finish. Afterwards the cost has been
        // taken: 15 - 5 = 10 experience, 5 - 4 = 1 iron ingot, and the lapis and the book are used
        // up.
        for (int i = 0; i < 4800; i++) level.tick();
        assertFalse(table.isSiphoning());
        assertEquals(10, table.getExperience());
        assertEquals(1, table.getItem(0).getCount());
        assertTrue(table.getItem(1).isEmpty() && table.getItem(2).isEmpty());

        // Slot 3 is the output slot that holds the finished enchanted book.
        ItemStack book = menu.takeFromSlot(player, 3);
        assertTrue(book.is(Items.ENCHANTED_BOOK));
        assertEquals("efficiency", book.get(DataComponents.STORED_ENCHANTMENTS).keySet().iterator().next().unwrapKey().orElseThrow().identifier().getPath());
        assertTrue(table.getItem(3).isEmpty());
        // The output slot refuses items placed into it.
        assertFalse(menu.getSlot(3).mayPlace(new ItemStack(Items.BOOK)));
        // Shift-moving the one leftover ingot from slot 0 is expected to stack onto this hotbar
        // ingot, giving a count of 2.
        player.getInventory().setItem(8, new ItemStack(Items.IRON_INGOT));
        menu.quickMoveStack(player, 0);
        assertEquals(2, player.getInventory().getItem(8).getCount(), "onto the last hotbar slot");
        player.getInventory().setItem(8, ItemStack.EMPTY);
    }

    @Test
    void placingARecipeMovesTheItemsInAndExperienceDecidesCraftability() {
        ResourceKey<Recipe<?>> sharpness = ResourceKey.create(Registries.RECIPE, Enchiridion.id("sharpness"));
        SiphoningMenu menu = openTable();
        player.getInventory().setItem(0, new ItemStack(Items.DIAMOND, 6));
        player.getInventory().setItem(1, new ItemStack(Items.LAPIS_LAZULI, 3));
        player.getInventory().setItem(2, new ItemStack(Items.BOOK, 2));
        // Recipe-book placement moves the sharpness inputs from the inventory: four of the six
        // diamonds go in, leaving 2 behind.
        menu.handlePlacement(false, false, Launcher.server().getRecipeManager().byKey(sharpness).orElseThrow(), level, player.getInventory());
        assertEquals(4, menu.getSlot(0).getItem().getCount());
        assertEquals(2, menu.getSlot(1).getItem().getCount());
        assertTrue(menu.getSlot(2).getItem().is(Items.BOOK));
        assertEquals(2, player.getInventory().getItem(0).getCount());

        List<RecipeDisplayEntry> entries = new ArrayList<>();
        Launcher.server().getRecipeManager().listDisplaysForRecipe(sharpness, entries::add);
        SiphoningStackedItemContents contents = new SiphoningStackedItemContents(menu);
        // The contents are filled before the experience is added below. canCraft still changes
        // afterwards, so the experience check is made when canCraft runs.
        menu.fillCraftSlotsStackedContents(contents);
        assertFalse(entries.getFirst().canCraft(contents), "no experience in the table");
        table(menu).giveExperiencePoints(5);
        assertTrue(entries.getFirst().canCraft(contents));
        // Uses <= to run 4801 ticks, one tick to start siphoning plus the 4800 that finish it.
        for (int i = 0; i <= 4800; i++) level.tick();
        assertEquals("minecraft:sharpness", menu.takeFromSlot(player, 3).get(DataComponents.STORED_ENCHANTMENTS).keySet().iterator().next().getRegisteredName());
        // The shared player's inventory is cleared so other tests start without these items.
        player.getInventory().setItem(0, ItemStack.EMPTY);
        player.getInventory().setItem(1, ItemStack.EMPTY);
        player.getInventory().setItem(2, ItemStack.EMPTY);
    }

    @Test
    void aMobDyingNearASculkCatalystFillsTheLeastFilledTableAndTheRestDropsAsAnOrb() {
        BlockPos catalyst = new BlockPos(300, 0, 0);
        level.setBlockAndUpdate(catalyst, Blocks.SCULK_CATALYST.defaultBlockState());
        level.setBlockAndUpdate(catalyst.offset(2, 0, 0), EnchiridionBlocks.SIPHONING_TABLE.get().defaultBlockState());
        level.setBlockAndUpdate(catalyst.offset(-2, 0, 0), EnchiridionBlocks.SIPHONING_TABLE.get().defaultBlockState());
        SiphoningTableBlockEntity fuller = (SiphoningTableBlockEntity) level.getBlockEntity(catalyst.offset(2, 0, 0));
        SiphoningTableBlockEntity emptier = (SiphoningTableBlockEntity) level.getBlockEntity(catalyst.offset(-2, 0, 0));
        // The tables start at 12 and 10 points. The mob's 8 should go to the emptier one, which
        // can take only 5 before reaching the cap of 15.
        fuller.giveExperiencePoints(12);
        emptier.giveExperiencePoints(10);
        LivingEntity mob = new LivingEntity(null, level);
        mob.experienceReward = 8;
        mob.setPos(new Vec3(300, 0, 5));
        // 100 drowning damage kills the mob, and its death near the catalyst sends out its
        // experience reward.
        mob.hurtServer(level, level.damageSources().drown(), 100);
        level.tick();
        assertEquals(15, emptier.getExperience());
        assertEquals(12, fuller.getExperience());
        // What no table could take, 8 - 5 = 3, is dropped as the newest entity, an experience orb.
        // The fuller table keeps its 12.
        assertEquals(3, ((ExperienceOrb) level.entities.getLast()).value);
    }

    @Test
    void obtainedItemsRoundTripThroughTheirCodecWithTheirDataFixType() {
        // The data-fix type enum constant is looked up by name, so the test fails if the mod's
        // value was never added.
        assertSame(DataFixTypes.valueOf("ENCHIRIDION_SAVED_DATA_OBTAINED_ITEMS"), ObtainedItemsSavedData.TYPE.dataFixType());
        ObtainedItemsSavedData data = new ObtainedItemsSavedData();
        Holder<Item> book = BuiltInRegistries.ITEM.wrapAsHolder(Items.BOOK);
        data.addItem(player, book);
        // addItem marks the data dirty so the change gets saved.
        assertTrue(data.isDirty());
        RegistryOps<JsonElement> ops = RegistryOps.create(JsonOps.INSTANCE, level.registryAccess());
        JsonElement encoded = ObtainedItemsSavedData.TYPE.codec().encodeStart(ops, data).getOrThrow();
        // The decoded data must give back the same set of items recorded for the player.
        assertEquals(Set.of(book), ObtainedItemsSavedData.TYPE.codec().parse(ops, encoded).getOrThrow().getItems(player));

        V1460 schema = new V1460();
        assertTrue(schema.types().containsKey("enchiridion:saved_data/obtained_items"));
        assertTrue(schema.entityTypes.containsKey("enchiridion:whirlpool"));
        // Compared with equals, so the schema must register exactly these two block entity types.
        assertEquals(Set.of("enchiridion:siphoning_table", "enchiridion:frosted_ice"), schema.blockEntityTypes.keySet());
    }

    @Test
    void obtainingTheTableAndAnItemRecordsBothAndGrantsTheRecipesAdvancement() {
        ServerPlayer newcomer = new ServerPlayer(level);
        Launcher.server().getPlayerList().placeNewPlayer(newcomer);
        newcomer.getInventory().setItem(0, new ItemStack(Items.IRON_INGOT));
        // Holding only the iron ingot grants no advancement.
        assertTrue(newcomer.advancements.done.isEmpty());
        // Adding the table as well is what records both items and unlocks the efficiency recipe,
        // which uses iron ingots.
        newcomer.getInventory().setItem(1, new ItemStack(EnchiridionItems.SIPHONING_TABLE.get()));
        assertEquals(Set.of(BuiltInRegistries.ITEM.wrapAsHolder(Items.IRON_INGOT), EnchiridionItems.SIPHONING_TABLE.holder()),
                ObtainedItemsSavedData.getOrCreateObtainedItems(Launcher.server()).getItems(newcomer));
        assertTrue(newcomer.advancements.done.stream().anyMatch(advancement -> advancement.id().equals(Enchiridion.id("recipes/siphoning/tools/efficiency"))));
        assertTrue(newcomer.getRecipeBook().known.contains(EFFICIENCY));
        // Only recipes whose items have been obtained are unlocked, so the recipe book holds
        // exactly one.
        assertEquals(1, newcomer.getRecipeBook().known.size(), "the iron ingot recipe, not mending's book");
        // The newcomer is removed from the player list so later tests see only the shared player.
        Launcher.server().getPlayerList().getPlayers().remove(newcomer);
    }

    @Test
    void placedFrostedIceHasItsBlockEntityAgesAndMelts() {
        BlockPos pos = new BlockPos(200, 5, 0);
        level.setBlockAndUpdate(pos, EnchiridionBlocks.FROSTED_ICE.get().defaultBlockState());
        assertInstanceOf(EnchiridionFrostedIceBlockEntity.class, level.getBlockEntity(pos));
        // A newly placed block starts with ALWAYS_TICK off.
        assertFalse(level.getBlockState(pos).getValue(EnchiridionFrostedIceBlock.ALWAYS_TICK));
        for (int age = 1; age <= 3; age++) {
            // The test expects each random tick to raise AGE by exactly one, from 1 up to 3.
            level.getBlockState(pos).randomTick(level, pos, RandomSource.create());
            assertEquals(age, level.getBlockState(pos).getValue(FrostedIceBlock.AGE));
        }
        assertInstanceOf(EnchiridionFrostedIceBlockEntity.class, level.getBlockEntity(pos), "kept while it ages");
        // A random tick at age 3 melts the ice into water and removes its block entity.
        level.getBlockState(pos).randomTick(level, pos, RandomSource.create());
        assertTrue(level.getBlockState(pos).is(Blocks.WATER));
        assertEquals(null, level.getBlockEntity(pos));
    }
}
