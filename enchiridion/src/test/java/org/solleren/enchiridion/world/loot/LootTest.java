/*
 * Rolls vanilla and test loot tables from the server's reloadable registries. The context is built
 * from a tool and the player, plus a stone block state for block loot. The tests check what
 * enchantment effects, loot functions and loot conditions change in the result. The helpers build
 * tools enchanted from the enchiridion_test namespace, roll a table, reduce loot to item path
 * names and decode JSON with registry access. The condition test changes the level's features and
 * a game rule, and sets both back at its end.
 */
package org.solleren.enchiridion.world.loot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import host.Launcher;
import java.util.List;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.context.ContextKey;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.LootItemFunctions;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.solleren.enchiridion.world.gamerule.EnchiridionGameRules;

/** Loot rolled as the game rolls it when a block breaks or a rod fishes, with tools enchanted from test data. */
public class LootTest {
    @BeforeAll
    static void boot() {
        Launcher.boot();
    }

    static ServerLevel level() {
        return Launcher.player().level();
    }

    /**
     * Takes a full id such as "minecraft:sharpness" or "enchiridion_test:keen"; unlike the helper
     * in EnchantingTableTest, it assumes no namespace.
     */
    public static Holder<Enchantment> enchantment(String id) {
        return level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(ResourceKey.create(Registries.ENCHANTMENT, Identifier.parse(id)));
    }

    public static ItemStack tool(Item item, String enchantment) {
        ItemStack stack = new ItemStack(item);
        // The enchantment is always at level 1 and always from the enchiridion_test namespace.
        stack.enchant(enchantment("enchiridion_test:" + enchantment), 1);
        return stack;
    }

    /** The loot of the table, rolled as when the tool breaks stone (block) or the rod fishes. */
    public static List<ItemStack> roll(String table, ItemStack tool, boolean block) {
        // Block rolls add the stone block state; fishing rolls pass only origin, tool and player.
        // Map.of rejects null values, so callers with no tool pass ItemStack.EMPTY.
        Map<ContextKey<?>, Object> params = block
                ? Map.of(LootContextParams.BLOCK_STATE, Blocks.STONE.defaultBlockState(), LootContextParams.ORIGIN, new Vec3(0, 0, 0), LootContextParams.TOOL, tool, LootContextParams.THIS_ENTITY, Launcher.player())
                : Map.of(LootContextParams.ORIGIN, new Vec3(0, 0, 0), LootContextParams.TOOL, tool, LootContextParams.THIS_ENTITY, Launcher.player());
        Identifier id = Identifier.parse(table);
        // getOrThrow fails on an unknown table id; the same id is also handed to the LootContext.
        return level().getServer().reloadableRegistries().lookup().lookupOrThrow(Registries.LOOT_TABLE)
                .getOrThrow(ResourceKey.create(Registries.LOOT_TABLE, id)).value().getRandomItems(new LootContext(level(), params, level().getRandom(), id));
    }

    public static List<String> names(List<ItemStack> loot) {
        // Each stack becomes one path name with namespace and count dropped, so three "arrow"
        // entries mean three separate stacks.
        return loot.stream().map(stack -> BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath()).toList();
    }

    public static <T> T decode(Codec<T> codec, String json) {
        // RegistryOps lets the JSON name registry entries such as enchantments by id; getOrThrow
        // throws on any decode error.
        return codec.parse(RegistryOps.create(JsonOps.INSTANCE, level().registryAccess()), JsonParser.parseString(json)).getOrThrow();
    }

    public static LootContext context(String table) {
        // With an empty parameter map, only functions and conditions that need no tool, entity or
        // position can run in this context.
        return new LootContext(level(), Map.of(), level().getRandom(), Identifier.parse(table));
    }

    static int level(ItemStack stack, String enchantment) {
        // getLevel returns 0 when the stack lacks the enchantment, which the 0 assertions below
        // rely on.
        return EnchantmentHelper.getEnchantmentsForCrafting(stack).getLevel(enchantment(enchantment));
    }

    @Test
    void blockLootEffectAddsItsLootOncePerRecursionLimit() {
        ItemStack pickaxe = tool(Items.DIAMOND_PICKAXE, "bountiful_block");
        assertEquals(List.of("cobblestone", "arrow", "arrow", "arrow"), names(roll("minecraft:blocks/stone", pickaxe, true)));
        // A second roll gives the same four items, so the added loot neither varies nor grows from
        // one roll to the next.
        assertEquals(List.of("cobblestone", "arrow", "arrow", "arrow"), names(roll("minecraft:blocks/stone", pickaxe, true)));
        // An unenchanted pickaxe drops only the cobblestone.
        assertEquals(List.of("cobblestone"), names(roll("minecraft:blocks/stone", new ItemStack(Items.DIAMOND_PICKAXE), true)));
    }

    @Test
    void fishingLootEffectAddsItsLootOnlyToFishingTables() {
        ItemStack rod = tool(Items.FISHING_ROD, "bountiful_fishing");
        // Fishing adds one arrow after the cod.
        assertEquals(List.of("cod", "arrow"), names(roll("minecraft:gameplay/fishing", rod, false)));
        // The same rod on the stone table, rolled without a block state, adds nothing to the
        // cobblestone.
        assertEquals(List.of("cobblestone"), names(roll("minecraft:blocks/stone", rod, false)));
    }

    @Test
    void runFunctionsEffectsChangeBlockAndFishingLoot() {
        // getFirst is the dropped item itself, and a non-empty enchantment set shows the effect's
        // functions enchanted it.
        assertFalse(EnchantmentHelper.getEnchantmentsForCrafting(roll("minecraft:blocks/stone", tool(Items.DIAMOND_PICKAXE, "enchanting_block"), true).getFirst()).isEmpty());
        assertFalse(EnchantmentHelper.getEnchantmentsForCrafting(roll("minecraft:gameplay/fishing", tool(Items.FISHING_ROD, "enchanting_fishing"), false).getFirst()).isEmpty());
    }

    @Test
    void lootFunctionsAndConditionsFromJson() {
        ItemStack book = roll("enchiridion_test:primary_sword", ItemStack.EMPTY, false).getFirst();
        // The primary_sword test table gives a book with sharpness 2, no unbreaking and a trade
        // cost component.
        assertEquals(2, level(book, "minecraft:sharpness"));
        assertEquals(0, level(book, "minecraft:unbreaking"));
        assertTrue(book.has(DataComponents.ADDITIONAL_TRADE_COST));

        // The function decoded from JSON is applied directly to a fresh diamond sword. With 15
        // levels and the options sharpness and keen, the sword ends with keen 2 and no sharpness.
        ItemStack sword = decode(LootItemFunctions.ROOT_CODEC, """
                {"function": "enchiridion:inclusive_enchant_with_levels", "levels": {"type": "minecraft:constant", "value": 15},
                 "options": ["minecraft:sharpness", "enchiridion_test:keen"]}""")
                .apply(new ItemStack(Items.DIAMOND_SWORD), context("minecraft:empty"));
        assertEquals(2, level(sword, "enchiridion_test:keen"));
        assertEquals(0, level(sword, "minecraft:sharpness"));

        LootItemCondition features = decode(LootItemCondition.DIRECT_CODEC, """
                {"condition": "enchiridion:features_enabled", "features": ["minecraft:trade_rebalance"]}""");
        LootItemCondition rule = decode(LootItemCondition.DIRECT_CODEC, """
                {"condition": "enchiridion:game_rule", "rule": "enchiridion:simplify_armorer_trades", "value": true}""");
        // Both conditions start false: the level has only vanilla features, and the rule is off.
        assertFalse(features.test(context("minecraft:empty")));
        assertFalse(rule.test(context("minecraft:empty")));
        // Turning on the feature and the rule makes both conditions true; both are set back to
        // vanilla features and false afterwards.
        level().features = FeatureFlagSet.of(FeatureFlags.VANILLA, FeatureFlags.TRADE_REBALANCE);
        level().getGameRules().set(EnchiridionGameRules.SIMPLIFY_ARMORER_TRADES.get(), true, level().getServer());
        assertTrue(features.test(context("minecraft:empty")));
        assertTrue(rule.test(context("minecraft:empty")));
        level().features = FeatureFlagSet.of(FeatureFlags.VANILLA);
        level().getGameRules().set(EnchiridionGameRules.SIMPLIFY_ARMORER_TRADES.get(), false, level().getServer());
    }
}
