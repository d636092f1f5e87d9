/*
 * Builds villagers of a given profession, level and biome type in the player's level, lets them
 * compute trades, and checks the offers that result. It covers librarian books drawn from
 * type-specific enchantment tags with a cost tied to the book, distinct categories across levels,
 * armorer trades gated by a feature flag and a game rule, and the enchanting function used by the
 * weaponsmith's axe. The game boots once before all tests. The offers and items helpers turn a
 * profession, level and type into the offers or their result items.
 */
package org.solleren.enchiridion.world.item.trading;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import host.Launcher;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.npc.villager.VillagerType;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.VillagerTrade;
import net.minecraft.resources.ResourceKey;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.solleren.enchiridion.registry.EnchiridionVillagerTradesTags;
import org.solleren.enchiridion.world.gamerule.EnchiridionGameRules;
import org.solleren.enchiridion.world.item.enchantment.category.EnchantmentCategoryHelper;
import org.solleren.enchiridion.world.loot.function.InclusiveEnchantWithLevelsFunction;

/** V1: the trades loaded from data, offered to villagers by profession, level and biome type. */
public class VillagerTradesTest {
    @BeforeAll
    static void boot() {
        Launcher.boot();
    }

    /**
     * Each call builds a new villager, so offers from earlier calls never carry over.
     */
    static List<MerchantOffer> offers(String profession, int level, ResourceKey<VillagerType> type) {
        ServerLevel world = Launcher.player().level();
        Villager villager = new Villager(world, profession, level, BuiltInRegistries.VILLAGER_TYPE.getOrThrow(type));
        villager.updateTrades();
        return villager.offers;
    }

    @Test
    void librarianBooksComeFromTheBiomeTagWithTheirAdditionalCost() {
        for (ResourceKey<VillagerType> type : List.of(VillagerType.DESERT, VillagerType.PLAINS)) {
            // A level 1 librarian gives exactly one offer, an enchanted book.
            List<MerchantOffer> offers = offers("librarian", 1, type);
            assertEquals(1, offers.size());
            MerchantOffer offer = offers.getFirst();
            // Takes the first stored enchantment, which must belong to the tag that matches the
            // villager's type.
            Holder<Enchantment> enchantment = offer.result().get(DataComponents.STORED_ENCHANTMENTS).keySet().iterator().next();
            assertTrue(enchantment.is(type == VillagerType.DESERT ? EnchiridionVillagerTradesTags.EnchantmentTags.LIBRARIAN_TRADES_123_DESERT : EnchiridionVillagerTradesTags.EnchantmentTags.LIBRARIAN_TRADES_123_PLAINS));
            // The emerald count equals the book's ADDITIONAL_TRADE_COST component, so the price
            // comes from the book itself.
            assertEquals(offer.result().get(DataComponents.ADDITIONAL_TRADE_COST), offer.baseCostA().getCount());
            assertTrue(offer.baseCostA().getCount() > 0);
            assertEquals(Items.BOOK, offer.costB().orElseThrow().getItem());
        }
    }

    @Test
    void aLibrarianLevelledFrom1To3OffersBooksOfDifferentCategories() {
        // Offers are random, so the check runs 20 times; a repeated category in any run fails the
        // test.
        for (int i = 0; i < 20; i++) {
            Villager villager = new Villager(Launcher.player().level(), "librarian", 1, BuiltInRegistries.VILLAGER_TYPE.getOrThrow(VillagerType.PLAINS));
            // The same villager is updated at levels 1, 2 and 3, and its offers are checked only
            // after all three.
            for (; villager.villagerLevel <= 3; villager.villagerLevel++) villager.updateTrades();
            // orElseThrow fails the test if an offered item has no enchantment category.
            List<?> categories = villager.offers.stream().map(offer -> EnchantmentCategoryHelper.getFirstEnchantmentCategoryForItemStack(offer.result()).orElseThrow()).toList();
            // Equal sizes mean that no category repeats; the category list serves as the failure
            // message.
            assertEquals(Set.copyOf(categories).size(), categories.size(), categories.toString());
        }
    }

    @Test
    void armorerTradesFollowTheRebalanceFeatureAndTheSimplifyRule() {
        ServerLevel world = Launcher.player().level();
        // With vanilla features only, a level 2 armorer gets no offers.
        assertEquals(List.of(), offers("armorer", 2, VillagerType.PLAINS));
        // Features are set directly on the level and put back to VANILLA in finally, so later code
        // sees that set even when an assertion fails.
        world.features = FeatureFlagSet.of(FeatureFlags.VANILLA, FeatureFlags.TRADE_REBALANCE);
        try {
            // With the feature on and the rule true, level 2 offers iron armour in plains and
            // chainmail in snow, in helmet-to-boots order.
            world.getGameRules().set(EnchiridionGameRules.SIMPLIFY_ARMORER_TRADES.get(), true, Launcher.server());
            assertEquals(List.of(Items.IRON_HELMET, Items.IRON_CHESTPLATE, Items.IRON_LEGGINGS, Items.IRON_BOOTS), items(offers("armorer", 2, VillagerType.PLAINS)));
            assertEquals(List.of(Items.CHAINMAIL_HELMET, Items.CHAINMAIL_CHESTPLATE, Items.CHAINMAIL_LEGGINGS, Items.CHAINMAIL_BOOTS), items(offers("armorer", 2, VillagerType.SNOW)));
            // With the rule off again, the feature alone gives no armorer offers at level 2 or 4.
            world.getGameRules().set(EnchiridionGameRules.SIMPLIFY_ARMORER_TRADES.get(), false, Launcher.server());
            assertEquals(List.of(), offers("armorer", 2, VillagerType.PLAINS));
            assertEquals(List.of(), offers("armorer", 4, VillagerType.PLAINS));
        } finally {
            world.features = FeatureFlagSet.of(FeatureFlags.VANILLA);
        }
        // Back on vanilla features, a level 4 armorer offers diamond leggings and boots, and the
        // first result is already enchanted.
        List<MerchantOffer> diamond = offers("armorer", 4, VillagerType.PLAINS);
        assertEquals(List.of(Items.DIAMOND_LEGGINGS, Items.DIAMOND_BOOTS), items(diamond));
        assertFalse(diamond.getFirst().result().get(DataComponents.ENCHANTMENTS).isEmpty());
    }

    @Test
    void weaponsmithAxeUsesTheInclusiveEnchantingFunction() {
        // Reads the axe trade straight from the VILLAGER_TRADE registry to check that its first
        // given-item modifier is the inclusive enchanting function.
        VillagerTrade axe = Launcher.server().registryAccess().lookupOrThrow(Registries.VILLAGER_TRADE).getValue(EnchiridionVillagerTrades.WEAPONSMITH_4_EMERALD_ENCHANTED_DIAMOND_AXE);
        assertInstanceOf(InclusiveEnchantWithLevelsFunction.class, axe.givenItemModifiers().getFirst());
        MerchantOffer offer = offers("weaponsmith", 4, VillagerType.TAIGA).getFirst();
        assertEquals(Items.DIAMOND_AXE, offer.result().getItem());
        // The first enchantment on the axe must come from the WEAPONSMITH_4_DIAMOND_AXE tag.
        assertTrue(offer.result().get(DataComponents.ENCHANTMENTS).keySet().iterator().next().is(EnchiridionVillagerTradesTags.EnchantmentTags.WEAPONSMITH_4_DIAMOND_AXE));
    }

    static List<Item> items(List<MerchantOffer> offers) {
        return offers.stream().map(offer -> offer.result().getItem()).toList();
    }
}
