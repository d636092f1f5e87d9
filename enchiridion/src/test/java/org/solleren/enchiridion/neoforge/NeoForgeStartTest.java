/*
 * Checks the mod as NeoForge starts it, against the one server and player that Launcher boots.
 * Loot modifier codecs and loot condition codecs must be registered under their ids, and block and
 * fishing rolls must pick up enchantment loot effects. Conditions and a modifier are decoded from
 * JSON and tested on loot contexts, and payloads sent around an enchant command and an enchanting
 * table query must reach client-side helpers.
 */
package org.solleren.enchiridion.neoforge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.solleren.enchiridion.world.item.ItemStackTest.enchanted;
import static org.solleren.enchiridion.world.item.ItemStackTest.enchantment;

import host.Launcher;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.util.List;
import java.util.Set;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.commands.EnchantCommand;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.solleren.enchiridion.Enchiridion;
import org.solleren.enchiridion.client.util.ClientTextHelper;
import org.solleren.enchiridion.neoforge.world.loot.modifier.EnchantedBlockLootModifier;
import org.solleren.enchiridion.network.serverbound.QueryEnchantingTableValuesServerboundPayload;
import org.solleren.enchiridion.world.item.enchantment.table.provider.particle.EnchantingTableParticleHelper;
import org.solleren.enchiridion.world.item.enchantment.table.provider.power.EnchantingTablePowerHelper;
import org.solleren.enchiridion.neoforge.world.loot.modifier.EnchantedFishingLootModifier;
import org.solleren.enchiridion.neoforge.world.loot.modifier.RunEnchantedBlockFunctionsLootModifier;
import org.solleren.enchiridion.neoforge.world.loot.modifier.RunEnchantedFishingFunctionsLootModifier;
import org.solleren.enchiridion.neoforge.world.loot.predicate.AlwaysTrueCondition;
import org.solleren.enchiridion.neoforge.world.loot.predicate.BaseStoneLootTableCondition;
import org.solleren.enchiridion.neoforge.world.loot.predicate.LootTableTagCondition;
import org.solleren.enchiridion.world.loot.LootTest;

/** Runs in the NeoForge JVM (the agent's argument "neoforge"): the mod started as NeoForge starts it. */
class NeoForgeStartTest {
    @BeforeAll
    static void boot() {
        Launcher.boot();
    }

    @Test
    void theStartRegistersTheModifiersAndConditions() {
        // assertSame requires the registry to hold the very codec object, not just an equal one.
        assertSame(EnchantedBlockLootModifier.CODEC, NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.getValue(Enchiridion.id("enchanted_block_loot")));
        assertSame(EnchantedFishingLootModifier.CODEC, NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.getValue(Enchiridion.id("enchanted_fishing_loot")));
        assertSame(RunEnchantedBlockFunctionsLootModifier.CODEC, NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.getValue(Enchiridion.id("run_enchanted_block_functions")));
        assertSame(RunEnchantedFishingFunctionsLootModifier.CODEC, NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.getValue(Enchiridion.id("run_enchanted_fishing_functions")));
        assertSame(AlwaysTrueCondition.CODEC, BuiltInRegistries.LOOT_CONDITION_TYPE.getValue(Enchiridion.id("always_true")));
        assertSame(BaseStoneLootTableCondition.CODEC, BuiltInRegistries.LOOT_CONDITION_TYPE.getValue(Enchiridion.id("base_stone_loot_table")));
        assertSame(LootTableTagCondition.CODEC, BuiltInRegistries.LOOT_CONDITION_TYPE.getValue(Enchiridion.id("loot_table_tag")));
    }

    @Test
    void blockLootEffectThroughTheGlobalModifier() {
        ItemStack pickaxe = LootTest.tool(Items.DIAMOND_PICKAXE, "bountiful_block");
        // Mining stone with the bountiful_block pickaxe yields cobblestone followed by three
        // arrows.
        assertEquals(List.of("cobblestone", "arrow", "arrow", "arrow"), LootTest.names(LootTest.roll("minecraft:blocks/stone", pickaxe, true)));
        // Fishing with a bountiful_fishing rod adds one arrow after the cod.
        assertEquals(List.of("cod", "arrow"), LootTest.names(LootTest.roll("minecraft:gameplay/fishing", LootTest.tool(Items.FISHING_ROD, "bountiful_fishing"), false)));
    }

    @Test
    void neoForgeConditionsAndModifierFromJson() {
        LootItemCondition always = LootTest.decode(LootItemCondition.DIRECT_CODEC, "{\"condition\": \"enchiridion:always_true\"}");
        LootItemCondition tag = LootTest.decode(LootItemCondition.DIRECT_CODEC, "{\"condition\": \"enchiridion:loot_table_tag\", \"tag\": \"enchiridion:is_fishing\"}");
        LootItemCondition stone = LootTest.decode(LootItemCondition.DIRECT_CODEC, "{\"condition\": \"enchiridion:base_stone_loot_table\"}");
        assertTrue(always.test(LootTest.context("minecraft:blocks/stone")));
        // The loot_table_tag condition passes for the fishing table, tagged
        // enchiridion:is_fishing, and fails for stone.
        assertTrue(tag.test(LootTest.context("minecraft:gameplay/fishing")));
        assertFalse(tag.test(LootTest.context("minecraft:blocks/stone")));
        // The base_stone condition passes for the stone table and fails for fishing.
        assertTrue(stone.test(LootTest.context("minecraft:blocks/stone")));
        assertFalse(stone.test(LootTest.context("minecraft:gameplay/fishing")));

        ObjectArrayList<ItemStack> loot = ObjectArrayList.of(new ItemStack(Items.COD));
        // The none modifier returns the loot as given, so the single cod remains.
        IGlobalLootModifier none = LootTest.decode(IGlobalLootModifier.DIRECT_CODEC, "{\"type\": \"enchiridion:none\"}");
        assertEquals(List.of("cod"), LootTest.names(none.apply(loot, LootTest.context("minecraft:gameplay/fishing"))));
    }

    @Test
    void payloadsReachTheClient() {
        var archer = new ArmorStand(Launcher.player().level());
        // The bow carries the test use_duration enchantment, and using it below leaves 36000
        // remaining ticks.
        archer.setItemSlot(EquipmentSlot.MAINHAND, enchanted(Items.BOW, enchantment("enchiridion_test", "use_duration")));
        EnchantCommand.enchant(new CommandSourceStack(Launcher.player()), List.of(archer), enchantment("minecraft", "sharpness"), 1);
        // A non-null value shows that running the command delivered something to the client-side
        // helper.
        assertNotNull(ClientTextHelper.enchantCommandCategory);
        archer.startUsingItem(InteractionHand.MAIN_HAND);
        assertEquals(36000, archer.getUseItemRemainingTicks());

        BlockPos table = new BlockPos(300, 64, 300);
        Launcher.player().level().setBlockAndUpdate(table, Blocks.ENCHANTING_TABLE.defaultBlockState());
        // One bookshelf two blocks east of the table, at relative position (2, 0, 0).
        Launcher.player().level().setBlockAndUpdate(table.offset(2, 0, 0), Blocks.BOOKSHELF.defaultBlockState());
        // After this query the server has computed and cached the table's power, which
        // isPowerCached reports.
        Enchiridion.getPlatformHelper().sendServerbound(new QueryEnchantingTableValuesServerboundPayload(table));
        assertTrue(EnchantingTablePowerHelper.isPowerCached(table));
        assertEquals(Set.of(new BlockPos(2, 0, 0)), EnchantingTableParticleHelper.getRelativeParticlePositions(table).keySet());
        // A second bookshelf placed after the query is listed without another query being sent, so
        // the particle positions follow block updates.
        Launcher.player().level().setBlockAndUpdate(table.offset(-2, 0, 0), Blocks.BOOKSHELF.defaultBlockState());
        assertEquals(Set.of(new BlockPos(2, 0, 0), new BlockPos(-2, 0, 0)), EnchantingTableParticleHelper.getRelativeParticlePositions(table).keySet());
    }
}
