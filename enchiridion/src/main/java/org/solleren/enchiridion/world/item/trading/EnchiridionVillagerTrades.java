/*
 * Builds villager trades and registers each one under its own key in a VillagerTrade bootstrap
 * context. bootstrap is the single entry point: it passes the same context to one method per
 * profession group. Each of those methods walks a table of records or a run of calls that feed
 * shared registration helpers. A helper looks up the registries it needs and builds one
 * VillagerTrade from an emerald cost, an optional second cost, a result item, a use limit,
 * experience and a multiplier, plus a merchant condition and a list of loot functions. The
 * conditions check the trading villager's variant, and for armorer trades also the trade rebalance
 * feature flag and a game rule. The functions enchant the result from an enchantment tag and then
 * discard it if it carries no enchantment.
 */
package org.solleren.enchiridion.world.item.trading;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

import net.minecraft.advancements.predicates.DataComponentMatchers;
import net.minecraft.advancements.predicates.EnchantmentPredicate;
import net.minecraft.advancements.predicates.ItemPredicate;
import net.minecraft.advancements.predicates.MinMaxBounds;
import net.minecraft.advancements.predicates.entity.EntityPredicate;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.HolderSet;
import net.minecraft.core.component.predicates.DataComponentPredicates;
import net.minecraft.core.component.predicates.EnchantmentsPredicate;
import net.minecraft.core.component.predicates.VillagerTypePredicate;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.util.valueproviders.ConstantInt;
import net.minecraft.util.valueproviders.IntProvider;
import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.entity.npc.villager.VillagerType;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.trading.TradeCost;
import net.minecraft.world.item.trading.VillagerTrade;
import net.minecraft.world.item.trading.VillagerTrades;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.DiscardItem;
import net.minecraft.world.level.storage.loot.functions.EnchantWithLevelsFunction;
import net.minecraft.world.level.storage.loot.functions.FilteredFunction;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemEntityPropertyCondition;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;
import net.minecraft.world.level.storage.loot.providers.number.UniformGenerator;

import org.jspecify.annotations.Nullable;
import org.solleren.enchiridion.Enchiridion;
import org.solleren.enchiridion.registry.EnchiridionRegistries;
import org.solleren.enchiridion.registry.EnchiridionVillagerTradesTags;
import org.solleren.enchiridion.world.gamerule.EnchiridionGameRules;
import org.solleren.enchiridion.world.item.enchantment.category.EnchantmentCategory;
import org.solleren.enchiridion.world.item.enchantment.category.EnchiridionEnchantmentCategories;
import org.solleren.enchiridion.world.loot.function.EnchantRandomlyWithLevelFunction;
import org.solleren.enchiridion.world.loot.function.InclusiveEnchantWithLevelsFunction;
import org.solleren.enchiridion.world.loot.predicate.FeaturesEnabledLootCondition;
import org.solleren.enchiridion.world.loot.predicate.GameRuleLootCondition;

/**
 * Every member is static and no instance state exists. The only thing written to is the
 * BootstrapContext handed to bootstrap, so the helpers need no particular order among themselves.
 * In the shown chain, each ResourceKey constant below is passed to register by exactly one call.
 */
public class EnchiridionVillagerTrades {

    /**
     * Keys for the librarian level-1 book trades, one per villager type. Each path goes through
     * key() into the VILLAGER_TRADE registry. The first loop in bootstrapLibrarian registers all
     * seven with 1 xp.
     */
    public static final ResourceKey<VillagerTrade> LIBRARIAN_1_EMERALD_AND_BOOK_DESERT_ENCHANTED_BOOK = key("librarian/1/emerald_and_book_desert_enchanted_book");
    public static final ResourceKey<VillagerTrade> LIBRARIAN_1_EMERALD_AND_BOOK_JUNGLE_ENCHANTED_BOOK = key("librarian/1/emerald_and_book_jungle_enchanted_book");
    public static final ResourceKey<VillagerTrade> LIBRARIAN_1_EMERALD_AND_BOOK_PLAINS_ENCHANTED_BOOK = key("librarian/1/emerald_and_book_plains_enchanted_book");
    public static final ResourceKey<VillagerTrade> LIBRARIAN_1_EMERALD_AND_BOOK_SAVANNA_ENCHANTED_BOOK = key("librarian/1/emerald_and_book_savanna_enchanted_book");
    public static final ResourceKey<VillagerTrade> LIBRARIAN_1_EMERALD_AND_BOOK_SNOW_ENCHANTED_BOOK = key("librarian/1/emerald_and_book_snow_enchanted_book");
    public static final ResourceKey<VillagerTrade> LIBRARIAN_1_EMERALD_AND_BOOK_SWAMP_ENCHANTED_BOOK = key("librarian/1/emerald_and_book_swamp_enchanted_book");
    public static final ResourceKey<VillagerTrade> LIBRARIAN_1_EMERALD_AND_BOOK_TAIGA_ENCHANTED_BOOK = key("librarian/1/emerald_and_book_taiga_enchanted_book");

    /**
     * Level-2 librarian keys. The second loop registers them with the same per-type enchantment
     * tags as level 1; only the xp changes, to 5.
     */
    public static final ResourceKey<VillagerTrade> LIBRARIAN_2_EMERALD_AND_BOOK_DESERT_ENCHANTED_BOOK = key("librarian/2/emerald_and_book_desert_enchanted_book");
    public static final ResourceKey<VillagerTrade> LIBRARIAN_2_EMERALD_AND_BOOK_JUNGLE_ENCHANTED_BOOK = key("librarian/2/emerald_and_book_jungle_enchanted_book");
    public static final ResourceKey<VillagerTrade> LIBRARIAN_2_EMERALD_AND_BOOK_PLAINS_ENCHANTED_BOOK = key("librarian/2/emerald_and_book_plains_enchanted_book");
    public static final ResourceKey<VillagerTrade> LIBRARIAN_2_EMERALD_AND_BOOK_SAVANNA_ENCHANTED_BOOK = key("librarian/2/emerald_and_book_savanna_enchanted_book");
    public static final ResourceKey<VillagerTrade> LIBRARIAN_2_EMERALD_AND_BOOK_SNOW_ENCHANTED_BOOK = key("librarian/2/emerald_and_book_snow_enchanted_book");
    public static final ResourceKey<VillagerTrade> LIBRARIAN_2_EMERALD_AND_BOOK_SWAMP_ENCHANTED_BOOK = key("librarian/2/emerald_and_book_swamp_enchanted_book");
    public static final ResourceKey<VillagerTrade> LIBRARIAN_2_EMERALD_AND_BOOK_TAIGA_ENCHANTED_BOOK = key("librarian/2/emerald_and_book_taiga_enchanted_book");

    /**
     * Level-3 librarian keys. Like levels 1 and 2 they reuse the LIBRARIAN_TRADES_123 tags, and
     * they are registered with 10 xp.
     */
    public static final ResourceKey<VillagerTrade> LIBRARIAN_3_EMERALD_AND_BOOK_DESERT_ENCHANTED_BOOK = key("librarian/3/emerald_and_book_desert_enchanted_book");
    public static final ResourceKey<VillagerTrade> LIBRARIAN_3_EMERALD_AND_BOOK_JUNGLE_ENCHANTED_BOOK = key("librarian/3/emerald_and_book_jungle_enchanted_book");
    public static final ResourceKey<VillagerTrade> LIBRARIAN_3_EMERALD_AND_BOOK_PLAINS_ENCHANTED_BOOK = key("librarian/3/emerald_and_book_plains_enchanted_book");
    public static final ResourceKey<VillagerTrade> LIBRARIAN_3_EMERALD_AND_BOOK_SAVANNA_ENCHANTED_BOOK = key("librarian/3/emerald_and_book_savanna_enchanted_book");
    public static final ResourceKey<VillagerTrade> LIBRARIAN_3_EMERALD_AND_BOOK_SNOW_ENCHANTED_BOOK = key("librarian/3/emerald_and_book_snow_enchanted_book");
    public static final ResourceKey<VillagerTrade> LIBRARIAN_3_EMERALD_AND_BOOK_SWAMP_ENCHANTED_BOOK = key("librarian/3/emerald_and_book_swamp_enchanted_book");
    public static final ResourceKey<VillagerTrade> LIBRARIAN_3_EMERALD_AND_BOOK_TAIGA_ENCHANTED_BOOK = key("librarian/3/emerald_and_book_taiga_enchanted_book");

    /**
     * Level-4 librarian keys. They go through librarianSpecialTrade with their own
     * LIBRARIAN_TRADES_4 tags, a fixed enchantment level of 2 and an emerald cost drawn from 32 to
     * 48.
     */
    public static final ResourceKey<VillagerTrade> LIBRARIAN_4_EMERALD_AND_BOOK_DESERT_ENCHANTED_BOOK = key("librarian/4/emerald_and_book_desert_enchanted_book");
    public static final ResourceKey<VillagerTrade> LIBRARIAN_4_EMERALD_AND_BOOK_JUNGLE_ENCHANTED_BOOK = key("librarian/4/emerald_and_book_jungle_enchanted_book");
    public static final ResourceKey<VillagerTrade> LIBRARIAN_4_EMERALD_AND_BOOK_PLAINS_ENCHANTED_BOOK = key("librarian/4/emerald_and_book_plains_enchanted_book");
    public static final ResourceKey<VillagerTrade> LIBRARIAN_4_EMERALD_AND_BOOK_SAVANNA_ENCHANTED_BOOK = key("librarian/4/emerald_and_book_savanna_enchanted_book");
    public static final ResourceKey<VillagerTrade> LIBRARIAN_4_EMERALD_AND_BOOK_SNOW_ENCHANTED_BOOK = key("librarian/4/emerald_and_book_snow_enchanted_book");
    public static final ResourceKey<VillagerTrade> LIBRARIAN_4_EMERALD_AND_BOOK_SWAMP_ENCHANTED_BOOK = key("librarian/4/emerald_and_book_swamp_enchanted_book");
    public static final ResourceKey<VillagerTrade> LIBRARIAN_4_EMERALD_AND_BOOK_TAIGA_ENCHANTED_BOOK = key("librarian/4/emerald_and_book_taiga_enchanted_book");

    /**
     * Level-5 librarian keys. Their enchantment level and emerald range differ per villager type
     * and come from the LibrarianSpecialTradeEntry table in bootstrapLibrarian.
     */
    public static final ResourceKey<VillagerTrade> LIBRARIAN_5_EMERALD_AND_BOOK_DESERT_ENCHANTED_BOOK = key("librarian/5/emerald_and_book_desert_enchanted_book");
    public static final ResourceKey<VillagerTrade> LIBRARIAN_5_EMERALD_AND_BOOK_JUNGLE_ENCHANTED_BOOK = key("librarian/5/emerald_and_book_jungle_enchanted_book");
    public static final ResourceKey<VillagerTrade> LIBRARIAN_5_EMERALD_AND_BOOK_PLAINS_ENCHANTED_BOOK = key("librarian/5/emerald_and_book_plains_enchanted_book");
    public static final ResourceKey<VillagerTrade> LIBRARIAN_5_EMERALD_AND_BOOK_SAVANNA_ENCHANTED_BOOK = key("librarian/5/emerald_and_book_savanna_enchanted_book");
    public static final ResourceKey<VillagerTrade> LIBRARIAN_5_EMERALD_AND_BOOK_SNOW_ENCHANTED_BOOK = key("librarian/5/emerald_and_book_snow_enchanted_book");
    public static final ResourceKey<VillagerTrade> LIBRARIAN_5_EMERALD_AND_BOOK_SWAMP_ENCHANTED_BOOK = key("librarian/5/emerald_and_book_swamp_enchanted_book");
    public static final ResourceKey<VillagerTrade> LIBRARIAN_5_EMERALD_AND_BOOK_TAIGA_ENCHANTED_BOOK = key("librarian/5/emerald_and_book_taiga_enchanted_book");

    /**
     * Diamond armor keys for armorer level 4, grouped by villager type.
     * bootstrapNonExperimentalArmorer registers them under a condition that holds only while the
     * trade rebalance flag is off.
     */
    public static final ResourceKey<VillagerTrade> ARMORER_4_EMERALD_ENCHANTED_DIAMOND_LEGGINGS_DESERT = key("armorer/4/emerald_enchanted_diamond_leggings_desert");
    public static final ResourceKey<VillagerTrade> ARMORER_4_EMERALD_ENCHANTED_DIAMOND_BOOTS_DESERT = key("armorer/4/emerald_enchanted_diamond_boots_desert");

    /**
     * Level-5 helmet and chestplate keys for the desert type. The other types follow in the same
     * leggings/boots then helmet/chestplate pattern. Every one of these 28 keys belongs to one of
     * the four loops in bootstrapNonExperimentalArmorer.
     */
    public static final ResourceKey<VillagerTrade> ARMORER_5_EMERALD_ENCHANTED_DIAMOND_HELMET_DESERT = key("armorer/5/emerald_enchanted_diamond_helmet_desert");
    public static final ResourceKey<VillagerTrade> ARMORER_5_EMERALD_ENCHANTED_DIAMOND_CHESTPLATE_DESERT = key("armorer/5/emerald_enchanted_diamond_chestplate_desert");

    public static final ResourceKey<VillagerTrade> ARMORER_4_EMERALD_ENCHANTED_DIAMOND_LEGGINGS_JUNGLE = key("armorer/4/emerald_enchanted_diamond_leggings_jungle");
    public static final ResourceKey<VillagerTrade> ARMORER_4_EMERALD_ENCHANTED_DIAMOND_BOOTS_JUNGLE = key("armorer/4/emerald_enchanted_diamond_boots_jungle");

    public static final ResourceKey<VillagerTrade> ARMORER_5_EMERALD_ENCHANTED_DIAMOND_HELMET_JUNGLE = key("armorer/5/emerald_enchanted_diamond_helmet_jungle");
    public static final ResourceKey<VillagerTrade> ARMORER_5_EMERALD_ENCHANTED_DIAMOND_CHESTPLATE_JUNGLE = key("armorer/5/emerald_enchanted_diamond_chestplate_jungle");

    public static final ResourceKey<VillagerTrade> ARMORER_4_EMERALD_ENCHANTED_DIAMOND_LEGGINGS_PLAINS = key("armorer/4/emerald_enchanted_diamond_leggings_plains");
    public static final ResourceKey<VillagerTrade> ARMORER_4_EMERALD_ENCHANTED_DIAMOND_BOOTS_PLAINS = key("armorer/4/emerald_enchanted_diamond_boots_plains");

    public static final ResourceKey<VillagerTrade> ARMORER_5_EMERALD_ENCHANTED_DIAMOND_HELMET_PLAINS = key("armorer/5/emerald_enchanted_diamond_helmet_plains");
    public static final ResourceKey<VillagerTrade> ARMORER_5_EMERALD_ENCHANTED_DIAMOND_CHESTPLATE_PLAINS = key("armorer/5/emerald_enchanted_diamond_chestplate_plains");

    public static final ResourceKey<VillagerTrade> ARMORER_4_EMERALD_ENCHANTED_DIAMOND_LEGGINGS_SAVANNA = key("armorer/4/emerald_enchanted_diamond_leggings_savanna");
    public static final ResourceKey<VillagerTrade> ARMORER_4_EMERALD_ENCHANTED_DIAMOND_BOOTS_SAVANNA = key("armorer/4/emerald_enchanted_diamond_boots_savanna");

    public static final ResourceKey<VillagerTrade> ARMORER_5_EMERALD_ENCHANTED_DIAMOND_HELMET_SAVANNA = key("armorer/5/emerald_enchanted_diamond_helmet_savanna");
    public static final ResourceKey<VillagerTrade> ARMORER_5_EMERALD_ENCHANTED_DIAMOND_CHESTPLATE_SAVANNA = key("armorer/5/emerald_enchanted_diamond_chestplate_savanna");

    public static final ResourceKey<VillagerTrade> ARMORER_4_EMERALD_ENCHANTED_DIAMOND_LEGGINGS_SNOW = key("armorer/4/emerald_enchanted_diamond_leggings_snow");
    public static final ResourceKey<VillagerTrade> ARMORER_4_EMERALD_ENCHANTED_DIAMOND_BOOTS_SNOW = key("armorer/4/emerald_enchanted_diamond_boots_snow");

    public static final ResourceKey<VillagerTrade> ARMORER_5_EMERALD_ENCHANTED_DIAMOND_HELMET_SNOW = key("armorer/5/emerald_enchanted_diamond_helmet_snow");
    public static final ResourceKey<VillagerTrade> ARMORER_5_EMERALD_ENCHANTED_DIAMOND_CHESTPLATE_SNOW = key("armorer/5/emerald_enchanted_diamond_chestplate_snow");

    public static final ResourceKey<VillagerTrade> ARMORER_4_EMERALD_ENCHANTED_DIAMOND_LEGGINGS_SWAMP = key("armorer/4/emerald_enchanted_diamond_leggings_swamp");
    public static final ResourceKey<VillagerTrade> ARMORER_4_EMERALD_ENCHANTED_DIAMOND_BOOTS_SWAMP = key("armorer/4/emerald_enchanted_diamond_boots_swamp");

    public static final ResourceKey<VillagerTrade> ARMORER_5_EMERALD_ENCHANTED_DIAMOND_HELMET_SWAMP = key("armorer/5/emerald_enchanted_diamond_helmet_swamp");
    public static final ResourceKey<VillagerTrade> ARMORER_5_EMERALD_ENCHANTED_DIAMOND_CHESTPLATE_SWAMP = key("armorer/5/emerald_enchanted_diamond_chestplate_swamp");

    public static final ResourceKey<VillagerTrade> ARMORER_4_EMERALD_ENCHANTED_DIAMOND_LEGGINGS_TAIGA = key("armorer/4/emerald_enchanted_diamond_leggings_taiga");
    public static final ResourceKey<VillagerTrade> ARMORER_4_EMERALD_ENCHANTED_DIAMOND_BOOTS_TAIGA = key("armorer/4/emerald_enchanted_diamond_boots_taiga");

    public static final ResourceKey<VillagerTrade> ARMORER_5_EMERALD_ENCHANTED_DIAMOND_HELMET_TAIGA = key("armorer/5/emerald_enchanted_diamond_helmet_taiga");
    public static final ResourceKey<VillagerTrade> ARMORER_5_EMERALD_ENCHANTED_DIAMOND_CHESTPLATE_TAIGA = key("armorer/5/emerald_enchanted_diamond_chestplate_taiga");

    /**
     * Unenchanted iron armor keys for armorer level 2. Each key covers the four common villager
     * types listed in bootstrapSimplifiedExperimentalArmorer, rather than a single type.
     */
    public static final ResourceKey<VillagerTrade> ARMORER_2_EXPERIMENTAL_SIMPLIFIED_EMERALD_IRON_HELMET_VARIANT_COMMON = key("armorer/2/experimental/simplified/emerald_iron_helmet_variant_common");
    public static final ResourceKey<VillagerTrade> ARMORER_2_EXPERIMENTAL_SIMPLIFIED_EMERALD_IRON_CHESTPLATE_VARIANT_COMMON = key("armorer/2/experimental/simplified/emerald_iron_chestplate_variant_common");
    public static final ResourceKey<VillagerTrade> ARMORER_2_EXPERIMENTAL_SIMPLIFIED_EMERALD_IRON_LEGGINGS_VARIANT_COMMON = key("armorer/2/experimental/simplified/emerald_iron_leggings_variant_common");
    public static final ResourceKey<VillagerTrade> ARMORER_2_EXPERIMENTAL_SIMPLIFIED_EMERALD_IRON_BOOTS_VARIANT_COMMON = key("armorer/2/experimental/simplified/emerald_iron_boots_variant_common");

    /**
     * Chainmail counterparts of the iron keys above. They cover the three rare villager types, and
     * their emerald costs per slot match the iron set.
     */
    public static final ResourceKey<VillagerTrade> ARMORER_2_EXPERIMENTAL_SIMPLIFIED_EMERALD_CHAINMAIL_HELMET_VARIANT_RARE = key("armorer/2/experimental/simplified/emerald_chainmail_helmet_variant_rare");
    public static final ResourceKey<VillagerTrade> ARMORER_2_EXPERIMENTAL_SIMPLIFIED_EMERALD_CHAINMAIL_CHESTPLATE_VARIANT_RARE = key("armorer/2/experimental/simplified/emerald_chainmail_chestplate_variant_rare");
    public static final ResourceKey<VillagerTrade> ARMORER_2_EXPERIMENTAL_SIMPLIFIED_EMERALD_CHAINMAIL_LEGGINGS_VARIANT_RARE = key("armorer/2/experimental/simplified/emerald_chainmail_leggings_variant_rare");
    public static final ResourceKey<VillagerTrade> ARMORER_2_EXPERIMENTAL_SIMPLIFIED_EMERALD_CHAINMAIL_BOOTS_VARIANT_RARE = key("armorer/2/experimental/simplified/emerald_chainmail_boots_variant_rare");

    /**
     * Enchanted level-4 keys on the simplified path. Each villager type gets exactly two armor
     * pieces, and the piece and its material (iron or chainmail) are fixed per type by the entries
     * in bootstrapSimplifiedExperimentalArmorer.
     */
    public static final ResourceKey<VillagerTrade> ARMORER_4_EXPERIMENTAL_SIMPLIFIED_EMERALD_ENCHANTED_IRON_HELMET_DESERT = key("armorer/4/experimental/simplified/emerald_enchanted_iron_helmet_desert");
    public static final ResourceKey<VillagerTrade> ARMORER_4_EXPERIMENTAL_SIMPLIFIED_EMERALD_ENCHANTED_IRON_BOOTS_DESERT = key("armorer/4/experimental/simplified/emerald_enchanted_iron_boots_desert");

    /**
     * Level-5 enchanted diamond keys on the simplified path, two pieces per villager type. Each
     * trade takes diamonds as well as emeralds.
     */
    public static final ResourceKey<VillagerTrade> ARMORER_5_EXPERIMENTAL_SIMPLIFIED_EMERALD_ENCHANTED_DIAMOND_CHESTPLATE_DESERT = key("armorer/5/experimental/simplified/emerald_enchanted_diamond_chestplate_desert");
    public static final ResourceKey<VillagerTrade> ARMORER_5_EXPERIMENTAL_SIMPLIFIED_EMERALD_ENCHANTED_DIAMOND_LEGGINGS_DESERT = key("armorer/5/experimental/simplified/emerald_enchanted_diamond_leggings_desert");

    /**
     * Jungle gets chainmail at level 4, as snow and swamp do below, while desert, plains, savanna
     * and taiga get iron. This matches the rare/common split used for the level-2 trades.
     */
    public static final ResourceKey<VillagerTrade> ARMORER_4_EXPERIMENTAL_SIMPLIFIED_EMERALD_ENCHANTED_CHAINMAIL_LEGGINGS_JUNGLE = key("armorer/4/experimental/simplified/emerald_enchanted_chainmail_leggings_jungle");
    public static final ResourceKey<VillagerTrade> ARMORER_4_EXPERIMENTAL_SIMPLIFIED_EMERALD_ENCHANTED_CHAINMAIL_BOOTS_JUNGLE = key("armorer/4/experimental/simplified/emerald_enchanted_chainmail_boots_jungle");

    public static final ResourceKey<VillagerTrade> ARMORER_5_EXPERIMENTAL_SIMPLIFIED_EMERALD_ENCHANTED_DIAMOND_HELMET_JUNGLE = key("armorer/5/experimental/simplified/emerald_enchanted_diamond_helmet_jungle");
    public static final ResourceKey<VillagerTrade> ARMORER_5_EXPERIMENTAL_SIMPLIFIED_EMERALD_ENCHANTED_DIAMOND_CHESTPLATE_JUNGLE = key("armorer/5/experimental/simplified/emerald_enchanted_diamond_chestplate_jungle");

    public static final ResourceKey<VillagerTrade> ARMORER_4_EXPERIMENTAL_SIMPLIFIED_EMERALD_ENCHANTED_IRON_HELMET_PLAINS = key("armorer/4/experimental/simplified/emerald_enchanted_iron_helmet_plains");
    public static final ResourceKey<VillagerTrade> ARMORER_4_EXPERIMENTAL_SIMPLIFIED_EMERALD_ENCHANTED_IRON_CHESTPLATE_PLAINS = key("armorer/4/experimental/simplified/emerald_enchanted_iron_chestplate_plains");

    public static final ResourceKey<VillagerTrade> ARMORER_5_EXPERIMENTAL_SIMPLIFIED_EMERALD_ENCHANTED_DIAMOND_LEGGINGS_PLAINS = key("armorer/5/experimental/simplified/emerald_enchanted_diamond_leggings_plains");
    public static final ResourceKey<VillagerTrade> ARMORER_5_EXPERIMENTAL_SIMPLIFIED_EMERALD_ENCHANTED_DIAMOND_BOOTS_PLAINS = key("armorer/5/experimental/simplified/emerald_enchanted_diamond_boots_plains");

    public static final ResourceKey<VillagerTrade> ARMORER_4_EXPERIMENTAL_SIMPLIFIED_EMERALD_ENCHANTED_IRON_LEGGINGS_SAVANNA = key("armorer/4/experimental/simplified/emerald_enchanted_iron_leggings_savanna");
    public static final ResourceKey<VillagerTrade> ARMORER_4_EXPERIMENTAL_SIMPLIFIED_EMERALD_ENCHANTED_IRON_BOOTS_SAVANNA = key("armorer/4/experimental/simplified/emerald_enchanted_iron_boots_savanna");

    public static final ResourceKey<VillagerTrade> ARMORER_5_EXPERIMENTAL_SIMPLIFIED_EMERALD_ENCHANTED_DIAMOND_HELMET_SAVANNA = key("armorer/5/experimental/simplified/emerald_enchanted_diamond_helmet_savanna");
    public static final ResourceKey<VillagerTrade> ARMORER_5_EXPERIMENTAL_SIMPLIFIED_EMERALD_ENCHANTED_DIAMOND_CHESTPLATE_SAVANNA = key("armorer/5/experimental/simplified/emerald_enchanted_diamond_chestplate_savanna");

    public static final ResourceKey<VillagerTrade> ARMORER_4_EXPERIMENTAL_SIMPLIFIED_EMERALD_ENCHANTED_CHAINMAIL_HELMET_SNOW = key("armorer/4/experimental/simplified/emerald_enchanted_chainmail_helmet_snow");
    public static final ResourceKey<VillagerTrade> ARMORER_4_EXPERIMENTAL_SIMPLIFIED_EMERALD_ENCHANTED_CHAINMAIL_LEGGINGS_SNOW = key("armorer/4/experimental/simplified/emerald_enchanted_chainmail_leggings_snow");

    public static final ResourceKey<VillagerTrade> ARMORER_5_EXPERIMENTAL_SIMPLIFIED_EMERALD_ENCHANTED_DIAMOND_CHESTPLATE_SNOW = key("armorer/5/experimental/simplified/emerald_enchanted_diamond_chestplate_snow");
    public static final ResourceKey<VillagerTrade> ARMORER_5_EXPERIMENTAL_SIMPLIFIED_EMERALD_ENCHANTED_DIAMOND_BOOTS_SNOW = key("armorer/5/experimental/simplified/emerald_enchanted_diamond_boots_snow");

    public static final ResourceKey<VillagerTrade> ARMORER_4_EXPERIMENTAL_SIMPLIFIED_EMERALD_ENCHANTED_CHAINMAIL_HELMET_SWAMP = key("armorer/4/experimental/simplified/emerald_enchanted_chainmail_helmet_swamp");
    public static final ResourceKey<VillagerTrade> ARMORER_4_EXPERIMENTAL_SIMPLIFIED_EMERALD_ENCHANTED_CHAINMAIL_CHESTPLATE_SWAMP = key("armorer/4/experimental/simplified/emerald_enchanted_chainmail_chestplate_swamp");

    public static final ResourceKey<VillagerTrade> ARMORER_5_EXPERIMENTAL_SIMPLIFIED_EMERALD_ENCHANTED_DIAMOND_LEGGINGS_SWAMP = key("armorer/5/experimental/simplified/emerald_enchanted_diamond_leggings_swamp");
    public static final ResourceKey<VillagerTrade> ARMORER_5_EXPERIMENTAL_SIMPLIFIED_EMERALD_ENCHANTED_DIAMOND_BOOTS_SWAMP = key("armorer/5/experimental/simplified/emerald_enchanted_diamond_boots_swamp");

    public static final ResourceKey<VillagerTrade> ARMORER_4_EXPERIMENTAL_SIMPLIFIED_EMERALD_ENCHANTED_IRON_CHESTPLATE_TAIGA = key("armorer/4/experimental/simplified/emerald_enchanted_iron_chestplate_taiga");
    public static final ResourceKey<VillagerTrade> ARMORER_4_EXPERIMENTAL_SIMPLIFIED_EMERALD_ENCHANTED_IRON_BOOTS_TAIGA = key("armorer/4/experimental/simplified/emerald_enchanted_iron_boots_taiga");

    public static final ResourceKey<VillagerTrade> ARMORER_5_EXPERIMENTAL_SIMPLIFIED_EMERALD_ENCHANTED_DIAMOND_HELMET_TAIGA = key("armorer/5/experimental/simplified/emerald_enchanted_diamond_helmet_taiga");
    public static final ResourceKey<VillagerTrade> ARMORER_5_EXPERIMENTAL_SIMPLIFIED_EMERALD_ENCHANTED_DIAMOND_LEGGINGS_TAIGA = key("armorer/5/experimental/simplified/emerald_enchanted_diamond_leggings_taiga");

    /**
     * Toolsmith keys. Unlike the armorer and librarian keys, none of these carries a villager type
     * in its path, and bootstrapToolsmith registers them with no merchant condition.
     */
    public static final ResourceKey<VillagerTrade> TOOLSMITH_3_EMERALD_ENCHANTED_IRON_AXE = key("toolsmith/3/emerald_enchanted_iron_axe");
    public static final ResourceKey<VillagerTrade> TOOLSMITH_3_EMERALD_ENCHANTED_IRON_PICKAXE = key("toolsmith/3/emerald_enchanted_iron_pickaxe");
    public static final ResourceKey<VillagerTrade> TOOLSMITH_3_EMERALD_ENCHANTED_IRON_SHOVEL = key("toolsmith/3/emerald_enchanted_iron_shovel");
    public static final ResourceKey<VillagerTrade> TOOLSMITH_4_EMERALD_ENCHANTED_DIAMOND_AXE = key("toolsmith/4/emerald_enchanted_diamond_axe");
    public static final ResourceKey<VillagerTrade> TOOLSMITH_4_EMERALD_ENCHANTED_DIAMOND_HOE = key("toolsmith/4/emerald_enchanted_diamond_hoe");
    public static final ResourceKey<VillagerTrade> TOOLSMITH_4_EMERALD_ENCHANTED_DIAMOND_SHOVEL = key("toolsmith/4/emerald_enchanted_diamond_shovel");
    public static final ResourceKey<VillagerTrade> TOOLSMITH_5_EMERALD_ENCHANTED_DIAMOND_PICKAXE = key("toolsmith/5/emerald_enchanted_diamond_pickaxe");

    /**
     * Weaponsmith keys. The level-4 diamond axe is the only one registered through weaponsmithAxe
     * rather than the shared enchantedItem helper.
     */
    public static final ResourceKey<VillagerTrade> WEAPONSMITH_1_EMERALD_ENCHANTED_IRON_SWORD = key("weaponsmith/1/emerald_enchanted_iron_sword");
    public static final ResourceKey<VillagerTrade> WEAPONSMITH_1_EMERALD_ENCHANTED_IRON_SPEAR = key("weaponsmith/1/emerald_enchanted_iron_spear");
    public static final ResourceKey<VillagerTrade> WEAPONSMITH_4_EMERALD_ENCHANTED_DIAMOND_AXE = key("weaponsmith/4/emerald_enchanted_diamond_axe");
    public static final ResourceKey<VillagerTrade> WEAPONSMITH_5_EMERALD_ENCHANTED_DIAMOND_SWORD = key("weaponsmith/5/emerald_enchanted_diamond_sword");
    public static final ResourceKey<VillagerTrade> WEAPONSMITH_5_EMERALD_ENCHANTED_DIAMOND_SPEAR = key("weaponsmith/5/emerald_enchanted_diamond_spear");

    /**
     * Registers every trade in this class into the given context by calling each profession method
     * once. A key registered twice would be a second registration of the same entry, so a new call
     * or table row needs a fresh constant.
     */
    public static void bootstrap(BootstrapContext<VillagerTrade> context) {
        bootstrapLibrarian(context);
        bootstrapNonExperimentalArmorer(context);
        bootstrapExperimentalArmorer(context);
        bootstrapSimplifiedExperimentalArmorer(context);
        bootstrapToolsmith(context);
        bootstrapWeaponsmith(context);
    }

    /**
     * Registers the 35 librarian book trades: seven villager types across five levels. Levels 1 to
     * 3 share one tag per type and differ only in xp. Levels 4 and 5 use their own tags and the
     * special-book path.
     */
    private static void bootstrapLibrarian(BootstrapContext<VillagerTrade> context) {
        // Iterates a fixed array of records so that the seven types share one call site. Adding a
        // villager type means adding a row here and a matching key constant.
        for (var entry : new CommonTradeEntry[] {
            // 1
            new CommonTradeEntry(VillagerType.DESERT, LIBRARIAN_1_EMERALD_AND_BOOK_DESERT_ENCHANTED_BOOK, EnchiridionVillagerTradesTags.EnchantmentTags.LIBRARIAN_TRADES_123_DESERT),
            new CommonTradeEntry(VillagerType.JUNGLE, LIBRARIAN_1_EMERALD_AND_BOOK_JUNGLE_ENCHANTED_BOOK, EnchiridionVillagerTradesTags.EnchantmentTags.LIBRARIAN_TRADES_123_JUNGLE),
            new CommonTradeEntry(VillagerType.PLAINS, LIBRARIAN_1_EMERALD_AND_BOOK_PLAINS_ENCHANTED_BOOK, EnchiridionVillagerTradesTags.EnchantmentTags.LIBRARIAN_TRADES_123_PLAINS),
            new CommonTradeEntry(VillagerType.SAVANNA, LIBRARIAN_1_EMERALD_AND_BOOK_SAVANNA_ENCHANTED_BOOK, EnchiridionVillagerTradesTags.EnchantmentTags.LIBRARIAN_TRADES_123_SAVANNA),
            new CommonTradeEntry(VillagerType.SNOW, LIBRARIAN_1_EMERALD_AND_BOOK_SNOW_ENCHANTED_BOOK, EnchiridionVillagerTradesTags.EnchantmentTags.LIBRARIAN_TRADES_123_SNOW),
            new CommonTradeEntry(VillagerType.SWAMP, LIBRARIAN_1_EMERALD_AND_BOOK_SWAMP_ENCHANTED_BOOK, EnchiridionVillagerTradesTags.EnchantmentTags.LIBRARIAN_TRADES_123_SWAMP),
            new CommonTradeEntry(VillagerType.TAIGA, LIBRARIAN_1_EMERALD_AND_BOOK_TAIGA_ENCHANTED_BOOK, EnchiridionVillagerTradesTags.EnchantmentTags.LIBRARIAN_TRADES_123_TAIGA),
        }) {
            // Level-1 rows register with xp 1. For example, the desert row registers
            // LIBRARIAN_1_EMERALD_AND_BOOK_DESERT_ENCHANTED_BOOK, restricted to desert villagers,
            // offering a book enchanted from LIBRARIAN_TRADES_123_DESERT.
            librarianCommonTrade(context, entry.variant(), entry.trade(), entry.enchantments(), 1);
        }
        for (var entry : new CommonTradeEntry[] {
            // 2
            new CommonTradeEntry(VillagerType.DESERT, LIBRARIAN_2_EMERALD_AND_BOOK_DESERT_ENCHANTED_BOOK, EnchiridionVillagerTradesTags.EnchantmentTags.LIBRARIAN_TRADES_123_DESERT),
            new CommonTradeEntry(VillagerType.JUNGLE, LIBRARIAN_2_EMERALD_AND_BOOK_JUNGLE_ENCHANTED_BOOK, EnchiridionVillagerTradesTags.EnchantmentTags.LIBRARIAN_TRADES_123_JUNGLE),
            new CommonTradeEntry(VillagerType.PLAINS, LIBRARIAN_2_EMERALD_AND_BOOK_PLAINS_ENCHANTED_BOOK, EnchiridionVillagerTradesTags.EnchantmentTags.LIBRARIAN_TRADES_123_PLAINS),
            new CommonTradeEntry(VillagerType.SAVANNA, LIBRARIAN_2_EMERALD_AND_BOOK_SAVANNA_ENCHANTED_BOOK, EnchiridionVillagerTradesTags.EnchantmentTags.LIBRARIAN_TRADES_123_SAVANNA),
            new CommonTradeEntry(VillagerType.SNOW, LIBRARIAN_2_EMERALD_AND_BOOK_SNOW_ENCHANTED_BOOK, EnchiridionVillagerTradesTags.EnchantmentTags.LIBRARIAN_TRADES_123_SNOW),
            new CommonTradeEntry(VillagerType.SWAMP, LIBRARIAN_2_EMERALD_AND_BOOK_SWAMP_ENCHANTED_BOOK, EnchiridionVillagerTradesTags.EnchantmentTags.LIBRARIAN_TRADES_123_SWAMP),
            new CommonTradeEntry(VillagerType.TAIGA, LIBRARIAN_2_EMERALD_AND_BOOK_TAIGA_ENCHANTED_BOOK, EnchiridionVillagerTradesTags.EnchantmentTags.LIBRARIAN_TRADES_123_TAIGA),
        }) {
            // Same tags and types as level 1, but xp 5, so the only difference between the level-1
            // and level-2 trade of a type is the experience granted.
            librarianCommonTrade(context, entry.variant(), entry.trade(), entry.enchantments(), 5);
        }
        for (var entry : new CommonTradeEntry[] {
            // 3
            new CommonTradeEntry(VillagerType.DESERT, LIBRARIAN_3_EMERALD_AND_BOOK_DESERT_ENCHANTED_BOOK, EnchiridionVillagerTradesTags.EnchantmentTags.LIBRARIAN_TRADES_123_DESERT),
            new CommonTradeEntry(VillagerType.JUNGLE, LIBRARIAN_3_EMERALD_AND_BOOK_JUNGLE_ENCHANTED_BOOK, EnchiridionVillagerTradesTags.EnchantmentTags.LIBRARIAN_TRADES_123_JUNGLE),
            new CommonTradeEntry(VillagerType.PLAINS, LIBRARIAN_3_EMERALD_AND_BOOK_PLAINS_ENCHANTED_BOOK, EnchiridionVillagerTradesTags.EnchantmentTags.LIBRARIAN_TRADES_123_PLAINS),
            new CommonTradeEntry(VillagerType.SAVANNA, LIBRARIAN_3_EMERALD_AND_BOOK_SAVANNA_ENCHANTED_BOOK, EnchiridionVillagerTradesTags.EnchantmentTags.LIBRARIAN_TRADES_123_SAVANNA),
            new CommonTradeEntry(VillagerType.SNOW, LIBRARIAN_3_EMERALD_AND_BOOK_SNOW_ENCHANTED_BOOK, EnchiridionVillagerTradesTags.EnchantmentTags.LIBRARIAN_TRADES_123_SNOW),
            new CommonTradeEntry(VillagerType.SWAMP, LIBRARIAN_3_EMERALD_AND_BOOK_SWAMP_ENCHANTED_BOOK, EnchiridionVillagerTradesTags.EnchantmentTags.LIBRARIAN_TRADES_123_SWAMP),
            new CommonTradeEntry(VillagerType.TAIGA, LIBRARIAN_3_EMERALD_AND_BOOK_TAIGA_ENCHANTED_BOOK, EnchiridionVillagerTradesTags.EnchantmentTags.LIBRARIAN_TRADES_123_TAIGA),
        }) {
            // Level 3 grants 10 xp and otherwise reuses the level-1 setup.
            librarianCommonTrade(context, entry.variant(), entry.trade(), entry.enchantments(), 10);
        }
        // From level 4 the rows switch to the LIBRARIAN_TRADES_4 tags, so books at this level draw
        // from a different enchantment set than levels 1 to 3.
        for (var entry : new CommonTradeEntry[] {
            // 4
            new CommonTradeEntry(VillagerType.DESERT, LIBRARIAN_4_EMERALD_AND_BOOK_DESERT_ENCHANTED_BOOK, EnchiridionVillagerTradesTags.EnchantmentTags.LIBRARIAN_TRADES_4_DESERT),
            new CommonTradeEntry(VillagerType.JUNGLE, LIBRARIAN_4_EMERALD_AND_BOOK_JUNGLE_ENCHANTED_BOOK, EnchiridionVillagerTradesTags.EnchantmentTags.LIBRARIAN_TRADES_4_JUNGLE),
            new CommonTradeEntry(VillagerType.PLAINS, LIBRARIAN_4_EMERALD_AND_BOOK_PLAINS_ENCHANTED_BOOK, EnchiridionVillagerTradesTags.EnchantmentTags.LIBRARIAN_TRADES_4_PLAINS),
            new CommonTradeEntry(VillagerType.SAVANNA, LIBRARIAN_4_EMERALD_AND_BOOK_SAVANNA_ENCHANTED_BOOK, EnchiridionVillagerTradesTags.EnchantmentTags.LIBRARIAN_TRADES_4_SAVANNA),
            new CommonTradeEntry(VillagerType.SNOW, LIBRARIAN_4_EMERALD_AND_BOOK_SNOW_ENCHANTED_BOOK, EnchiridionVillagerTradesTags.EnchantmentTags.LIBRARIAN_TRADES_4_SNOW),
            new CommonTradeEntry(VillagerType.SWAMP, LIBRARIAN_4_EMERALD_AND_BOOK_SWAMP_ENCHANTED_BOOK, EnchiridionVillagerTradesTags.EnchantmentTags.LIBRARIAN_TRADES_4_SWAMP),
            new CommonTradeEntry(VillagerType.TAIGA, LIBRARIAN_4_EMERALD_AND_BOOK_TAIGA_ENCHANTED_BOOK, EnchiridionVillagerTradesTags.EnchantmentTags.LIBRARIAN_TRADES_4_TAIGA),
        }) {
            // Every level-4 row gets xp 15, enchantment level 2 and an emerald cost from
            // UniformGenerator.between(32, 48). The cost provider is shared by all seven rows
            // instead of being stored per entry.
            librarianSpecialTrade(context, entry.variant(), entry.trade(), entry.enchantments(), 15, 2, UniformGenerator.between(32.0F, 48.0F));
        }
        // Level-5 rows carry their own level and cost. Desert, plains, savanna and taiga get level
        // 3 for 24 to 32 emeralds. Jungle, snow and swamp get level 1 for 48 to 64 emeralds.
        for (var entry : new LibrarianSpecialTradeEntry[] {
            // 5
            new LibrarianSpecialTradeEntry(VillagerType.DESERT, LIBRARIAN_5_EMERALD_AND_BOOK_DESERT_ENCHANTED_BOOK, 3, UniformGenerator.between(24.0F, 32.0F), EnchiridionVillagerTradesTags.EnchantmentTags.LIBRARIAN_TRADES_5_DESERT),
            new LibrarianSpecialTradeEntry(VillagerType.JUNGLE, LIBRARIAN_5_EMERALD_AND_BOOK_JUNGLE_ENCHANTED_BOOK, 1, UniformGenerator.between(48.0F, 64.0F), EnchiridionVillagerTradesTags.EnchantmentTags.LIBRARIAN_TRADES_5_JUNGLE),
            new LibrarianSpecialTradeEntry(VillagerType.PLAINS, LIBRARIAN_5_EMERALD_AND_BOOK_PLAINS_ENCHANTED_BOOK, 3, UniformGenerator.between(24.0F, 32.0F), EnchiridionVillagerTradesTags.EnchantmentTags.LIBRARIAN_TRADES_5_PLAINS),
            new LibrarianSpecialTradeEntry(VillagerType.SAVANNA, LIBRARIAN_5_EMERALD_AND_BOOK_SAVANNA_ENCHANTED_BOOK, 3, UniformGenerator.between(24.0F, 32.0F), EnchiridionVillagerTradesTags.EnchantmentTags.LIBRARIAN_TRADES_5_SAVANNA),
            new LibrarianSpecialTradeEntry(VillagerType.SNOW, LIBRARIAN_5_EMERALD_AND_BOOK_SNOW_ENCHANTED_BOOK, 1, UniformGenerator.between(48.0F, 64.0F), EnchiridionVillagerTradesTags.EnchantmentTags.LIBRARIAN_TRADES_5_SNOW),
            new LibrarianSpecialTradeEntry(VillagerType.SWAMP, LIBRARIAN_5_EMERALD_AND_BOOK_SWAMP_ENCHANTED_BOOK, 1, UniformGenerator.between(48.0F, 64.0F), EnchiridionVillagerTradesTags.EnchantmentTags.LIBRARIAN_TRADES_5_SWAMP),
            new LibrarianSpecialTradeEntry(VillagerType.TAIGA, LIBRARIAN_5_EMERALD_AND_BOOK_TAIGA_ENCHANTED_BOOK, 3, UniformGenerator.between(24.0F, 32.0F), EnchiridionVillagerTradesTags.EnchantmentTags.LIBRARIAN_TRADES_5_TAIGA),
        }) {
            // All level-5 trades grant 30 xp. The level and cost come from each row, so a snow
            // villager registers a level-1 book costing between 48 and 64 emeralds.
            librarianSpecialTrade(context, entry.variant(), entry.trade(), entry.enchantments(), 30, entry.level(), entry.cost());
        }
    }

    /**
     * Registers the 28 diamond armor trades for armorer levels 4 and 5, one per piece and villager
     * type. nonExperimentalEnchantedItem attaches the inverted trade rebalance condition, so these
     * trades apply only while that flag is disabled.
     */
    private static void bootstrapNonExperimentalArmorer(BootstrapContext<VillagerTrade> context) {
        // Each row pairs a villager type with its key and with a tag that limits which
        // enchantments that type's leggings can roll.
        for (var entry : new CommonTradeEntry[] {
            // 4 leggings
            new CommonTradeEntry(VillagerType.DESERT, ARMORER_4_EMERALD_ENCHANTED_DIAMOND_LEGGINGS_DESERT, EnchiridionVillagerTradesTags.EnchantmentTags.ARMORER_4_DIAMOND_LEGGINGS_DESERT),
            new CommonTradeEntry(VillagerType.JUNGLE, ARMORER_4_EMERALD_ENCHANTED_DIAMOND_LEGGINGS_JUNGLE, EnchiridionVillagerTradesTags.EnchantmentTags.ARMORER_4_DIAMOND_LEGGINGS_JUNGLE),
            new CommonTradeEntry(VillagerType.PLAINS, ARMORER_4_EMERALD_ENCHANTED_DIAMOND_LEGGINGS_PLAINS, EnchiridionVillagerTradesTags.EnchantmentTags.ARMORER_4_DIAMOND_LEGGINGS_PLAINS),
            new CommonTradeEntry(VillagerType.SAVANNA, ARMORER_4_EMERALD_ENCHANTED_DIAMOND_LEGGINGS_SAVANNA, EnchiridionVillagerTradesTags.EnchantmentTags.ARMORER_4_DIAMOND_LEGGINGS_SAVANNA),
            new CommonTradeEntry(VillagerType.SNOW, ARMORER_4_EMERALD_ENCHANTED_DIAMOND_LEGGINGS_SNOW, EnchiridionVillagerTradesTags.EnchantmentTags.ARMORER_4_DIAMOND_LEGGINGS_SNOW),
            new CommonTradeEntry(VillagerType.SWAMP, ARMORER_4_EMERALD_ENCHANTED_DIAMOND_LEGGINGS_SWAMP, EnchiridionVillagerTradesTags.EnchantmentTags.ARMORER_4_DIAMOND_LEGGINGS_SWAMP),
            new CommonTradeEntry(VillagerType.TAIGA, ARMORER_4_EMERALD_ENCHANTED_DIAMOND_LEGGINGS_TAIGA, EnchiridionVillagerTradesTags.EnchantmentTags.ARMORER_4_DIAMOND_LEGGINGS_TAIGA),
        }) {
            // Leggings cost 14 emeralds and grant 15 xp. Each row's single villager type is
            // wrapped in List.of because the helper takes a list of types.
            nonExperimentalEnchantedItem(context, List.of(entry.variant()), entry.trade(), Items.DIAMOND_LEGGINGS, 14, 15, entry.enchantments());
        }
        for (var entry : new CommonTradeEntry[] {
            // 4 boots
            new CommonTradeEntry(VillagerType.DESERT, ARMORER_4_EMERALD_ENCHANTED_DIAMOND_BOOTS_DESERT, EnchiridionVillagerTradesTags.EnchantmentTags.ARMORER_4_DIAMOND_BOOTS_DESERT),
            new CommonTradeEntry(VillagerType.JUNGLE, ARMORER_4_EMERALD_ENCHANTED_DIAMOND_BOOTS_JUNGLE, EnchiridionVillagerTradesTags.EnchantmentTags.ARMORER_4_DIAMOND_BOOTS_JUNGLE),
            new CommonTradeEntry(VillagerType.PLAINS, ARMORER_4_EMERALD_ENCHANTED_DIAMOND_BOOTS_PLAINS, EnchiridionVillagerTradesTags.EnchantmentTags.ARMORER_4_DIAMOND_BOOTS_PLAINS),
            new CommonTradeEntry(VillagerType.SAVANNA, ARMORER_4_EMERALD_ENCHANTED_DIAMOND_BOOTS_SAVANNA, EnchiridionVillagerTradesTags.EnchantmentTags.ARMORER_4_DIAMOND_BOOTS_SAVANNA),
            new CommonTradeEntry(VillagerType.SNOW, ARMORER_4_EMERALD_ENCHANTED_DIAMOND_BOOTS_SNOW, EnchiridionVillagerTradesTags.EnchantmentTags.ARMORER_4_DIAMOND_BOOTS_SNOW),
            new CommonTradeEntry(VillagerType.SWAMP, ARMORER_4_EMERALD_ENCHANTED_DIAMOND_BOOTS_SWAMP, EnchiridionVillagerTradesTags.EnchantmentTags.ARMORER_4_DIAMOND_BOOTS_SWAMP),
            new CommonTradeEntry(VillagerType.TAIGA, ARMORER_4_EMERALD_ENCHANTED_DIAMOND_BOOTS_TAIGA, EnchiridionVillagerTradesTags.EnchantmentTags.ARMORER_4_DIAMOND_BOOTS_TAIGA),
        }) {
            // Boots cost 8 emeralds and grant 15 xp. The enchantment level range is fixed inside
            // the helper at 8 to 15 for every piece.
            nonExperimentalEnchantedItem(context, List.of(entry.variant()), entry.trade(), Items.DIAMOND_BOOTS, 8, 15, entry.enchantments());
        }
        for (var entry : new CommonTradeEntry[] {
            // 5 helmet
            new CommonTradeEntry(VillagerType.DESERT, ARMORER_5_EMERALD_ENCHANTED_DIAMOND_HELMET_DESERT, EnchiridionVillagerTradesTags.EnchantmentTags.ARMORER_5_DIAMOND_HELMET_DESERT),
            new CommonTradeEntry(VillagerType.JUNGLE, ARMORER_5_EMERALD_ENCHANTED_DIAMOND_HELMET_JUNGLE, EnchiridionVillagerTradesTags.EnchantmentTags.ARMORER_5_DIAMOND_HELMET_JUNGLE),
            new CommonTradeEntry(VillagerType.PLAINS, ARMORER_5_EMERALD_ENCHANTED_DIAMOND_HELMET_PLAINS, EnchiridionVillagerTradesTags.EnchantmentTags.ARMORER_5_DIAMOND_HELMET_PLAINS),
            new CommonTradeEntry(VillagerType.SAVANNA, ARMORER_5_EMERALD_ENCHANTED_DIAMOND_HELMET_SAVANNA, EnchiridionVillagerTradesTags.EnchantmentTags.ARMORER_5_DIAMOND_HELMET_SAVANNA),
            new CommonTradeEntry(VillagerType.SNOW, ARMORER_5_EMERALD_ENCHANTED_DIAMOND_HELMET_SNOW, EnchiridionVillagerTradesTags.EnchantmentTags.ARMORER_5_DIAMOND_HELMET_SNOW),
            new CommonTradeEntry(VillagerType.SWAMP, ARMORER_5_EMERALD_ENCHANTED_DIAMOND_HELMET_SWAMP, EnchiridionVillagerTradesTags.EnchantmentTags.ARMORER_5_DIAMOND_HELMET_SWAMP),
            new CommonTradeEntry(VillagerType.TAIGA, ARMORER_5_EMERALD_ENCHANTED_DIAMOND_HELMET_TAIGA, EnchiridionVillagerTradesTags.EnchantmentTags.ARMORER_5_DIAMOND_HELMET_TAIGA),
        }) {
            // Level-5 helmets cost 8 emeralds and grant 30 xp, double the level-4 pieces.
            nonExperimentalEnchantedItem(context, List.of(entry.variant()), entry.trade(), Items.DIAMOND_HELMET, 8, 30, entry.enchantments());
        }
        for (var entry : new CommonTradeEntry[] {
            // 5 chestplate
            new CommonTradeEntry(VillagerType.DESERT, ARMORER_5_EMERALD_ENCHANTED_DIAMOND_CHESTPLATE_DESERT, EnchiridionVillagerTradesTags.EnchantmentTags.ARMORER_5_DIAMOND_CHESTPLATE_DESERT),
            new CommonTradeEntry(VillagerType.JUNGLE, ARMORER_5_EMERALD_ENCHANTED_DIAMOND_CHESTPLATE_JUNGLE, EnchiridionVillagerTradesTags.EnchantmentTags.ARMORER_5_DIAMOND_CHESTPLATE_JUNGLE),
            new CommonTradeEntry(VillagerType.PLAINS, ARMORER_5_EMERALD_ENCHANTED_DIAMOND_CHESTPLATE_PLAINS, EnchiridionVillagerTradesTags.EnchantmentTags.ARMORER_5_DIAMOND_CHESTPLATE_PLAINS),
            new CommonTradeEntry(VillagerType.SAVANNA, ARMORER_5_EMERALD_ENCHANTED_DIAMOND_CHESTPLATE_SAVANNA, EnchiridionVillagerTradesTags.EnchantmentTags.ARMORER_5_DIAMOND_CHESTPLATE_SAVANNA),
            new CommonTradeEntry(VillagerType.SNOW, ARMORER_5_EMERALD_ENCHANTED_DIAMOND_CHESTPLATE_SNOW, EnchiridionVillagerTradesTags.EnchantmentTags.ARMORER_5_DIAMOND_CHESTPLATE_SNOW),
            new CommonTradeEntry(VillagerType.SWAMP, ARMORER_5_EMERALD_ENCHANTED_DIAMOND_CHESTPLATE_SWAMP, EnchiridionVillagerTradesTags.EnchantmentTags.ARMORER_5_DIAMOND_CHESTPLATE_SWAMP),
            new CommonTradeEntry(VillagerType.TAIGA, ARMORER_5_EMERALD_ENCHANTED_DIAMOND_CHESTPLATE_TAIGA, EnchiridionVillagerTradesTags.EnchantmentTags.ARMORER_5_DIAMOND_CHESTPLATE_TAIGA),
        }) {
            // Chestplates are the dearest piece at 16 emeralds, with 30 xp. For example, the taiga
            // row registers a taiga-only diamond chestplate enchanted from
            // ARMORER_5_DIAMOND_CHESTPLATE_TAIGA.
            nonExperimentalEnchantedItem(context, List.of(entry.variant()), entry.trade(), Items.DIAMOND_CHESTPLATE, 16, 30, entry.enchantments());
        }
    }

    private static void bootstrapExperimentalArmorer(BootstrapContext<VillagerTrade> context) {
    }

    /**
     * Registers the armorer trades gated on the trade rebalance flag and on the
     * SIMPLIFY_ARMORER_TRADES game rule, with every call here passing true. Level 2 sells plain
     * armor to groups of types, and levels 4 and 5 sell enchanted pieces per type.
     */
    private static void bootstrapSimplifiedExperimentalArmorer(BootstrapContext<VillagerTrade> context) {
        // Desert, plains, savanna and taiga form the common group. Together with the rare group
        // below, the seven types used throughout this class are each covered once, so every
        // villager type gets exactly one level-2 set.
        List<ResourceKey<VillagerType>> commonVariants = List.of(VillagerType.DESERT, VillagerType.PLAINS, VillagerType.SAVANNA, VillagerType.TAIGA);
        // Jungle, snow and swamp form the rare group. The same three types get the level-1,
        // 48-to-64-emerald books at librarian level 5.
        List<ResourceKey<VillagerType>> rareVariants = List.of(VillagerType.JUNGLE, VillagerType.SNOW, VillagerType.SWAMP);

        // Level-2 iron pieces cost helmet 5, chestplate 9, leggings 7 and boots 4 emeralds, all
        // with 5 xp. experimentalItem attaches no loot functions, so these items are not
        // enchanted.
        experimentalItem(context, commonVariants, ARMORER_2_EXPERIMENTAL_SIMPLIFIED_EMERALD_IRON_HELMET_VARIANT_COMMON, Items.IRON_HELMET, 5, 5, true);
        experimentalItem(context, commonVariants, ARMORER_2_EXPERIMENTAL_SIMPLIFIED_EMERALD_IRON_CHESTPLATE_VARIANT_COMMON, Items.IRON_CHESTPLATE, 9, 5, true);
        experimentalItem(context, commonVariants, ARMORER_2_EXPERIMENTAL_SIMPLIFIED_EMERALD_IRON_LEGGINGS_VARIANT_COMMON, Items.IRON_LEGGINGS, 7, 5, true);
        experimentalItem(context, commonVariants, ARMORER_2_EXPERIMENTAL_SIMPLIFIED_EMERALD_IRON_BOOTS_VARIANT_COMMON, Items.IRON_BOOTS, 4, 5, true);

        // Chainmail for the rare group uses the same costs and xp as the iron set.
        experimentalItem(context, rareVariants, ARMORER_2_EXPERIMENTAL_SIMPLIFIED_EMERALD_CHAINMAIL_HELMET_VARIANT_RARE, Items.CHAINMAIL_HELMET, 5, 5, true);
        experimentalItem(context, rareVariants, ARMORER_2_EXPERIMENTAL_SIMPLIFIED_EMERALD_CHAINMAIL_CHESTPLATE_VARIANT_RARE, Items.CHAINMAIL_CHESTPLATE, 9, 5, true);
        experimentalItem(context, rareVariants, ARMORER_2_EXPERIMENTAL_SIMPLIFIED_EMERALD_CHAINMAIL_LEGGINGS_VARIANT_RARE, Items.CHAINMAIL_LEGGINGS, 7, 5, true);
        experimentalItem(context, rareVariants, ARMORER_2_EXPERIMENTAL_SIMPLIFIED_EMERALD_CHAINMAIL_BOOTS_VARIANT_RARE, Items.CHAINMAIL_BOOTS, 4, 5, true);

        // Each level-4 row fixes the villager type, key, emerald cost, enchantment tag and armor
        // item. Costs follow the slot: helmet 9, chestplate 13, leggings 11, boots 8.
        for (var entry : new ExperimentalArmorerTradeEntry[] {
            // 4
            new ExperimentalArmorerTradeEntry(VillagerType.DESERT, ARMORER_4_EXPERIMENTAL_SIMPLIFIED_EMERALD_ENCHANTED_IRON_HELMET_DESERT, 9, EnchiridionVillagerTradesTags.EnchantmentTags.ARMORER_4_EXPERIMENTAL_SIMPLIFIED_IRON_HELMET_DESERT, Items.IRON_HELMET),
            new ExperimentalArmorerTradeEntry(VillagerType.DESERT, ARMORER_4_EXPERIMENTAL_SIMPLIFIED_EMERALD_ENCHANTED_IRON_BOOTS_DESERT, 8, EnchiridionVillagerTradesTags.EnchantmentTags.ARMORER_4_EXPERIMENTAL_SIMPLIFIED_IRON_BOOTS_DESERT, Items.IRON_BOOTS),
            new ExperimentalArmorerTradeEntry(VillagerType.JUNGLE, ARMORER_4_EXPERIMENTAL_SIMPLIFIED_EMERALD_ENCHANTED_CHAINMAIL_LEGGINGS_JUNGLE, 11, EnchiridionVillagerTradesTags.EnchantmentTags.ARMORER_4_EXPERIMENTAL_SIMPLIFIED_CHAINMAIL_LEGGINGS_JUNGLE, Items.CHAINMAIL_LEGGINGS),
            new ExperimentalArmorerTradeEntry(VillagerType.JUNGLE, ARMORER_4_EXPERIMENTAL_SIMPLIFIED_EMERALD_ENCHANTED_CHAINMAIL_BOOTS_JUNGLE, 8, EnchiridionVillagerTradesTags.EnchantmentTags.ARMORER_4_EXPERIMENTAL_SIMPLIFIED_CHAINMAIL_BOOTS_JUNGLE, Items.CHAINMAIL_BOOTS),
            new ExperimentalArmorerTradeEntry(VillagerType.PLAINS, ARMORER_4_EXPERIMENTAL_SIMPLIFIED_EMERALD_ENCHANTED_IRON_HELMET_PLAINS, 9, EnchiridionVillagerTradesTags.EnchantmentTags.ARMORER_4_EXPERIMENTAL_SIMPLIFIED_IRON_HELMET_PLAINS, Items.IRON_HELMET),
            new ExperimentalArmorerTradeEntry(VillagerType.PLAINS, ARMORER_4_EXPERIMENTAL_SIMPLIFIED_EMERALD_ENCHANTED_IRON_CHESTPLATE_PLAINS, 13, EnchiridionVillagerTradesTags.EnchantmentTags.ARMORER_4_EXPERIMENTAL_SIMPLIFIED_IRON_CHESTPLATE_PLAINS, Items.IRON_CHESTPLATE),
            new ExperimentalArmorerTradeEntry(VillagerType.SAVANNA, ARMORER_4_EXPERIMENTAL_SIMPLIFIED_EMERALD_ENCHANTED_IRON_LEGGINGS_SAVANNA, 11, EnchiridionVillagerTradesTags.EnchantmentTags.ARMORER_4_EXPERIMENTAL_SIMPLIFIED_IRON_LEGGINGS_SAVANNA, Items.IRON_LEGGINGS),
            new ExperimentalArmorerTradeEntry(VillagerType.SAVANNA, ARMORER_4_EXPERIMENTAL_SIMPLIFIED_EMERALD_ENCHANTED_IRON_BOOTS_SAVANNA, 8, EnchiridionVillagerTradesTags.EnchantmentTags.ARMORER_4_EXPERIMENTAL_SIMPLIFIED_IRON_BOOTS_SAVANNA, Items.IRON_BOOTS),
            new ExperimentalArmorerTradeEntry(VillagerType.SNOW, ARMORER_4_EXPERIMENTAL_SIMPLIFIED_EMERALD_ENCHANTED_CHAINMAIL_HELMET_SNOW, 9, EnchiridionVillagerTradesTags.EnchantmentTags.ARMORER_4_EXPERIMENTAL_SIMPLIFIED_CHAINMAIL_HELMET_SNOW, Items.CHAINMAIL_HELMET),
            new ExperimentalArmorerTradeEntry(VillagerType.SNOW, ARMORER_4_EXPERIMENTAL_SIMPLIFIED_EMERALD_ENCHANTED_CHAINMAIL_LEGGINGS_SNOW, 11, EnchiridionVillagerTradesTags.EnchantmentTags.ARMORER_4_EXPERIMENTAL_SIMPLIFIED_CHAINMAIL_LEGGINGS_SNOW, Items.CHAINMAIL_LEGGINGS),
            new ExperimentalArmorerTradeEntry(VillagerType.SWAMP, ARMORER_4_EXPERIMENTAL_SIMPLIFIED_EMERALD_ENCHANTED_CHAINMAIL_HELMET_SWAMP, 9, EnchiridionVillagerTradesTags.EnchantmentTags.ARMORER_4_EXPERIMENTAL_SIMPLIFIED_CHAINMAIL_HELMET_SWAMP, Items.CHAINMAIL_HELMET),
            new ExperimentalArmorerTradeEntry(VillagerType.SWAMP, ARMORER_4_EXPERIMENTAL_SIMPLIFIED_EMERALD_ENCHANTED_CHAINMAIL_CHESTPLATE_SWAMP, 13, EnchiridionVillagerTradesTags.EnchantmentTags.ARMORER_4_EXPERIMENTAL_SIMPLIFIED_CHAINMAIL_CHESTPLATE_SWAMP, Items.CHAINMAIL_CHESTPLATE),
            new ExperimentalArmorerTradeEntry(VillagerType.TAIGA, ARMORER_4_EXPERIMENTAL_SIMPLIFIED_EMERALD_ENCHANTED_IRON_CHESTPLATE_TAIGA, 13, EnchiridionVillagerTradesTags.EnchantmentTags.ARMORER_4_EXPERIMENTAL_SIMPLIFIED_IRON_CHESTPLATE_TAIGA, Items.IRON_CHESTPLATE),
            new ExperimentalArmorerTradeEntry(VillagerType.TAIGA, ARMORER_4_EXPERIMENTAL_SIMPLIFIED_EMERALD_ENCHANTED_IRON_BOOTS_TAIGA, 8, EnchiridionVillagerTradesTags.EnchantmentTags.ARMORER_4_EXPERIMENTAL_SIMPLIFIED_IRON_BOOTS_TAIGA, Items.IRON_BOOTS),
        }) {
            // All level-4 rows grant 15 xp and pass true for the game rule value. For example, the
            // savanna boots row registers enchanted iron boots for 8 emeralds, restricted to
            // savanna villagers.
            experimentalEnchantedItem(context, entry.variant(), entry.trade(), entry.armorItem(), entry.emeraldCost(), 15, true, entry.enchantments());
        }
        // Level-5 rows add a diamond cost next to emeralds: chestplate 18 and 4, leggings 16 and
        // 3, helmet and boots 12 and 2. The diamonds become the trade's second cost.
        for (var entry : new ExperimentalArmorerDiamondArmorTradeEntry[] {
            // 5
            new ExperimentalArmorerDiamondArmorTradeEntry(VillagerType.DESERT, ARMORER_5_EXPERIMENTAL_SIMPLIFIED_EMERALD_ENCHANTED_DIAMOND_CHESTPLATE_DESERT, 18, 4, EnchiridionVillagerTradesTags.EnchantmentTags.ARMORER_5_EXPERIMENTAL_SIMPLIFIED_DIAMOND_CHESTPLATE_DESERT, Items.DIAMOND_CHESTPLATE),
            new ExperimentalArmorerDiamondArmorTradeEntry(VillagerType.DESERT, ARMORER_5_EXPERIMENTAL_SIMPLIFIED_EMERALD_ENCHANTED_DIAMOND_LEGGINGS_DESERT, 16, 3, EnchiridionVillagerTradesTags.EnchantmentTags.ARMORER_5_EXPERIMENTAL_SIMPLIFIED_DIAMOND_LEGGINGS_DESERT, Items.DIAMOND_LEGGINGS),
            new ExperimentalArmorerDiamondArmorTradeEntry(VillagerType.JUNGLE, ARMORER_5_EXPERIMENTAL_SIMPLIFIED_EMERALD_ENCHANTED_DIAMOND_HELMET_JUNGLE, 12, 2, EnchiridionVillagerTradesTags.EnchantmentTags.ARMORER_5_EXPERIMENTAL_SIMPLIFIED_DIAMOND_HELMET_JUNGLE, Items.DIAMOND_HELMET),
            new ExperimentalArmorerDiamondArmorTradeEntry(VillagerType.JUNGLE, ARMORER_5_EXPERIMENTAL_SIMPLIFIED_EMERALD_ENCHANTED_DIAMOND_CHESTPLATE_JUNGLE, 18, 4, EnchiridionVillagerTradesTags.EnchantmentTags.ARMORER_5_EXPERIMENTAL_SIMPLIFIED_DIAMOND_CHESTPLATE_JUNGLE, Items.DIAMOND_CHESTPLATE),
            new ExperimentalArmorerDiamondArmorTradeEntry(VillagerType.PLAINS, ARMORER_5_EXPERIMENTAL_SIMPLIFIED_EMERALD_ENCHANTED_DIAMOND_LEGGINGS_PLAINS, 16, 3, EnchiridionVillagerTradesTags.EnchantmentTags.ARMORER_5_EXPERIMENTAL_SIMPLIFIED_DIAMOND_LEGGINGS_PLAINS, Items.DIAMOND_LEGGINGS),
            new ExperimentalArmorerDiamondArmorTradeEntry(VillagerType.PLAINS, ARMORER_5_EXPERIMENTAL_SIMPLIFIED_EMERALD_ENCHANTED_DIAMOND_BOOTS_PLAINS, 12, 2, EnchiridionVillagerTradesTags.EnchantmentTags.ARMORER_5_EXPERIMENTAL_SIMPLIFIED_DIAMOND_BOOTS_PLAINS, Items.DIAMOND_BOOTS),
            new ExperimentalArmorerDiamondArmorTradeEntry(VillagerType.SAVANNA, ARMORER_5_EXPERIMENTAL_SIMPLIFIED_EMERALD_ENCHANTED_DIAMOND_HELMET_SAVANNA, 12, 2, EnchiridionVillagerTradesTags.EnchantmentTags.ARMORER_5_EXPERIMENTAL_SIMPLIFIED_DIAMOND_HELMET_SAVANNA, Items.DIAMOND_HELMET),
            new ExperimentalArmorerDiamondArmorTradeEntry(VillagerType.SAVANNA, ARMORER_5_EXPERIMENTAL_SIMPLIFIED_EMERALD_ENCHANTED_DIAMOND_CHESTPLATE_SAVANNA, 18, 4, EnchiridionVillagerTradesTags.EnchantmentTags.ARMORER_5_EXPERIMENTAL_SIMPLIFIED_DIAMOND_CHESTPLATE_SAVANNA, Items.DIAMOND_CHESTPLATE),
            new ExperimentalArmorerDiamondArmorTradeEntry(VillagerType.SNOW, ARMORER_5_EXPERIMENTAL_SIMPLIFIED_EMERALD_ENCHANTED_DIAMOND_CHESTPLATE_SNOW, 18, 4, EnchiridionVillagerTradesTags.EnchantmentTags.ARMORER_5_EXPERIMENTAL_SIMPLIFIED_DIAMOND_CHESTPLATE_SNOW, Items.DIAMOND_CHESTPLATE),
            new ExperimentalArmorerDiamondArmorTradeEntry(VillagerType.SNOW, ARMORER_5_EXPERIMENTAL_SIMPLIFIED_EMERALD_ENCHANTED_DIAMOND_BOOTS_SNOW, 12, 2, EnchiridionVillagerTradesTags.EnchantmentTags.ARMORER_5_EXPERIMENTAL_SIMPLIFIED_DIAMOND_BOOTS_SNOW, Items.DIAMOND_BOOTS),
            new ExperimentalArmorerDiamondArmorTradeEntry(VillagerType.SWAMP, ARMORER_5_EXPERIMENTAL_SIMPLIFIED_EMERALD_ENCHANTED_DIAMOND_LEGGINGS_SWAMP, 16, 3, EnchiridionVillagerTradesTags.EnchantmentTags.ARMORER_5_EXPERIMENTAL_SIMPLIFIED_DIAMOND_LEGGINGS_SWAMP, Items.DIAMOND_LEGGINGS),
            new ExperimentalArmorerDiamondArmorTradeEntry(VillagerType.SWAMP, ARMORER_5_EXPERIMENTAL_SIMPLIFIED_EMERALD_ENCHANTED_DIAMOND_BOOTS_SWAMP, 12, 2, EnchiridionVillagerTradesTags.EnchantmentTags.ARMORER_5_EXPERIMENTAL_SIMPLIFIED_DIAMOND_BOOTS_SWAMP, Items.DIAMOND_BOOTS),
            new ExperimentalArmorerDiamondArmorTradeEntry(VillagerType.TAIGA, ARMORER_5_EXPERIMENTAL_SIMPLIFIED_EMERALD_ENCHANTED_DIAMOND_HELMET_TAIGA, 12, 2, EnchiridionVillagerTradesTags.EnchantmentTags.ARMORER_5_EXPERIMENTAL_SIMPLIFIED_DIAMOND_HELMET_TAIGA, Items.DIAMOND_HELMET),
            new ExperimentalArmorerDiamondArmorTradeEntry(VillagerType.TAIGA, ARMORER_5_EXPERIMENTAL_SIMPLIFIED_EMERALD_ENCHANTED_DIAMOND_LEGGINGS_TAIGA, 16, 3, EnchiridionVillagerTradesTags.EnchantmentTags.ARMORER_5_EXPERIMENTAL_SIMPLIFIED_DIAMOND_LEGGINGS_TAIGA, Items.DIAMOND_LEGGINGS),
        }) {
            // All level-5 rows grant 30 xp. The helper fixes their enchantment level range at 8 to
            // 15, against 2 to 8 for the level-4 pieces.
            experimentalEnchantedItemWithDiamondCost(context, entry.variant(), entry.trade(), entry.armorItem(), entry.emeraldCost(), entry.diamondCost(), 30, true, entry.enchantments());
        }
    }

    /**
     * Registers the toolsmith trades through enchantedItem. None of them is limited by villager
     * type or feature flag, and each one passes maxUses 3.
     */
    private static void bootstrapToolsmith(BootstrapContext<VillagerTrade> context) {
        // Argument order is emerald cost, xp, use limit, level range, tag. So the iron axe costs 1
        // emerald, grants 10 xp, allows 3 uses and enchants at a level between 5 and 10.
        enchantedItem(context, TOOLSMITH_3_EMERALD_ENCHANTED_IRON_AXE, Items.IRON_AXE, 1, 10, 3, UniformGenerator.between(5.0F, 10.0F), EnchiridionVillagerTradesTags.EnchantmentTags.TOOLSMITH_3_IRON_AXE);
        enchantedItem(context, TOOLSMITH_3_EMERALD_ENCHANTED_IRON_SHOVEL, Items.IRON_SHOVEL, 2, 10, 3, UniformGenerator.between(5.0F, 10.0F), EnchiridionVillagerTradesTags.EnchantmentTags.TOOLSMITH_3_IRON_SHOVEL);
        enchantedItem(context, TOOLSMITH_3_EMERALD_ENCHANTED_IRON_PICKAXE, Items.IRON_PICKAXE, 3, 10, 3, UniformGenerator.between(5.0F, 10.0F), EnchiridionVillagerTradesTags.EnchantmentTags.TOOLSMITH_3_IRON_PICKAXE);

        // Diamond tools at level 4 grant 15 xp and enchant at levels 8 to 15. The axe costs 12
        // emeralds, while the hoe costs 4 and the shovel 5.
        enchantedItem(context, TOOLSMITH_4_EMERALD_ENCHANTED_DIAMOND_AXE, Items.DIAMOND_AXE, 12, 15, 3, UniformGenerator.between(8.0F, 15.0F), EnchiridionVillagerTradesTags.EnchantmentTags.TOOLSMITH_4_DIAMOND_AXE);
        enchantedItem(context, TOOLSMITH_4_EMERALD_ENCHANTED_DIAMOND_HOE, Items.DIAMOND_HOE, 4, 15, 3, UniformGenerator.between(8.0F, 15.0F), EnchiridionVillagerTradesTags.EnchantmentTags.TOOLSMITH_4_DIAMOND_HOE);
        enchantedItem(context, TOOLSMITH_4_EMERALD_ENCHANTED_DIAMOND_SHOVEL, Items.DIAMOND_SHOVEL, 5, 15, 3, UniformGenerator.between(8.0F, 15.0F), EnchiridionVillagerTradesTags.EnchantmentTags.TOOLSMITH_4_DIAMOND_SHOVEL);

        // The level-5 diamond pickaxe costs 13 emeralds and grants 30 xp, with the same 8-to-15
        // level range as the level-4 diamond tools.
        enchantedItem(context, TOOLSMITH_5_EMERALD_ENCHANTED_DIAMOND_PICKAXE, Items.DIAMOND_PICKAXE, 13, 30, 3, UniformGenerator.between(8.0F, 15.0F), EnchiridionVillagerTradesTags.EnchantmentTags.TOOLSMITH_5_DIAMOND_PICKAXE);
    }

    /**
     * Registers the weaponsmith trades. The diamond axe uses its own helper, and the rest go
     * through the shared enchantedItem path with no merchant condition.
     */
    private static void bootstrapWeaponsmith(BootstrapContext<VillagerTrade> context) {
        // Level-1 weapons cost 1 or 2 emeralds and grant 1 xp. They allow 12 uses instead of 3 and
        // enchant at a low level range of 1 to 5.
        enchantedItem(context, WEAPONSMITH_1_EMERALD_ENCHANTED_IRON_SWORD, Items.IRON_SWORD, 1, 1, 12, UniformGenerator.between(1.0F, 5.0F), EnchiridionVillagerTradesTags.EnchantmentTags.WEAPONSMITH_1_IRON_SWORD);
        enchantedItem(context, WEAPONSMITH_1_EMERALD_ENCHANTED_IRON_SPEAR, Items.IRON_SPEAR, 2, 1, 12, UniformGenerator.between(1.0F, 5.0F), EnchiridionVillagerTradesTags.EnchantmentTags.WEAPONSMITH_1_IRON_SPEAR);

        // The diamond axe is registered separately because its loot functions use
        // InclusiveEnchantWithLevelsFunction in place of EnchantWithLevelsFunction.
        weaponsmithAxe(context);

        // Diamond sword and spear each cost 8 emeralds, grant 30 xp, allow 3 uses and enchant at
        // levels 8 to 15.
        enchantedItem(context, WEAPONSMITH_5_EMERALD_ENCHANTED_DIAMOND_SWORD, Items.DIAMOND_SWORD, 8, 30, 3, UniformGenerator.between(8.0F, 15.0F), EnchiridionVillagerTradesTags.EnchantmentTags.WEAPONSMITH_5_DIAMOND_SWORD);
        enchantedItem(context, WEAPONSMITH_5_EMERALD_ENCHANTED_DIAMOND_SPEAR, Items.DIAMOND_SPEAR, 8, 30, 3, UniformGenerator.between(8.0F, 15.0F), EnchiridionVillagerTradesTags.EnchantmentTags.WEAPONSMITH_5_DIAMOND_SPEAR);
    }

    /**
     * Registers one librarian book trade for levels 1 to 3 under the given key. It looks up the
     * item, enchantment, enchantment category and villager type registries, because the loot
     * functions and the condition need holders and holder sets rather than plain keys.
     */
    private static void librarianCommonTrade(BootstrapContext<VillagerTrade> context, ResourceKey<VillagerType> variant, ResourceKey<VillagerTrade> trade, TagKey<Enchantment> enchantmentTag, int xp) {
        HolderGetter<Item> items = context.lookup(Registries.ITEM);
        HolderGetter<Enchantment> enchantments = context.lookup(Registries.ENCHANTMENT);
        HolderGetter<EnchantmentCategory> categories = context.lookup(EnchiridionRegistries.ENCHANTMENT_CATEGORY);
        HolderGetter<VillagerType> villagerVariants = context.lookup(Registries.VILLAGER_TYPE);
        // Argument order is emerald base, optional second cost, result, use limit, xp, multiplier,
        // condition, functions. The emerald base is 0, the second cost is one book and the use
        // limit is 4. The condition comes from VillagerTrades.villagerTypeRestriction instead of
        // this class's helpers, so no feature-flag or game-rule term is added. The tag is resolved
        // with getOrThrow, which throws rather than yielding an empty set. UniformInt.of(1, 2)
        // lets the main categories roll level 1 or 2.
        context.register(trade, new VillagerTrade(
            new TradeCost(Items.EMERALD, 0),
            Optional.of(new TradeCost(Items.BOOK, 1)),
            new ItemStackTemplate(Items.ENCHANTED_BOOK),
            4,
            xp,
            0.1F,
            VillagerTrades.villagerTypeRestriction(VillagerTrades.villagerTypeHolderSet(villagerVariants, variant)),
            enchantedBookGeneric(items, categories, enchantments.getOrThrow(enchantmentTag), UniformInt.of(1, 2))
        ));
    }

    /**
     * Registers a librarian book trade at a fixed enchantment level, used for levels 4 and 5.
     * Unlike the common path, the emerald cost is a NumberProvider and the category registry is
     * not looked up.
     */
    private static void librarianSpecialTrade(BootstrapContext<VillagerTrade> context, ResourceKey<VillagerType> variant, ResourceKey<VillagerTrade> trade, TagKey<Enchantment> enchantmentTag, int xp, int level, NumberProvider emeraldCost) {
        HolderGetter<Item> items = context.lookup(Registries.ITEM);
        HolderGetter<Enchantment> enchantments = context.lookup(Registries.ENCHANTMENT);
        HolderGetter<VillagerType> villagerVariants = context.lookup(Registries.VILLAGER_TYPE);
        // The use limit here is 2, half that of the common books, and the multiplier stays at
        // 0.1F. The result gets exactly the caller's level, for example 3 for a desert level-5
        // book.
        context.register(trade, new VillagerTrade(
            new TradeCost(Items.EMERALD, emeraldCost),
            Optional.of(new TradeCost(Items.BOOK, 1)),
            new ItemStackTemplate(Items.ENCHANTED_BOOK),
            2,
            xp,
            0.1F,
            VillagerTrades.villagerTypeRestriction(VillagerTrades.villagerTypeHolderSet(villagerVariants, variant)),
            enchantedBookSpecial(items, enchantments.getOrThrow(enchantmentTag), level)
        ));
    }

    /**
     * Registers an enchanted armor trade that applies only while the trade rebalance flag is off.
     * The caller passes emerald cost and xp, while use limit 3, multiplier 0.05F and the 8-to-15
     * level range are fixed here.
     */
    private static void nonExperimentalEnchantedItem(BootstrapContext<VillagerTrade> context, List<ResourceKey<VillagerType>> variants, ResourceKey<VillagerTrade> trade, Item item, int emeraldCost, int xp, TagKey<Enchantment> enchantmentTag) {
        HolderGetter<Item> items = context.lookup(Registries.ITEM);
        HolderGetter<Enchantment> enchantments = context.lookup(Registries.ENCHANTMENT);
        HolderGetter<VillagerType> villagerVariants = context.lookup(Registries.VILLAGER_TYPE);
        // No second cost is taken. The condition matches any type in the given list, and the item
        // is passed twice, once for the result template and once so the filter checks for that
        // same item.
        context.register(trade, new VillagerTrade(
            new TradeCost(Items.EMERALD, emeraldCost),
            Optional.empty(),
            new ItemStackTemplate(item),
            3,
            xp,
            0.05F,
            villagerTypeRestrictionWithoutExperimentalTrades(VillagerTrades.villagerTypeHolderSet(villagerVariants, variants)),
            enchantedItem(items, enchantments.getOrThrow(enchantmentTag), UniformGenerator.between(8.0F, 15.0F), item)
        ));
    }

    /**
     * Registers an unenchanted item trade gated on villager types, the trade rebalance flag and
     * the game rule value in simplified. The empty function list means the result is exactly the
     * template item.
     */
    private static void experimentalItem(BootstrapContext<VillagerTrade> context, List<ResourceKey<VillagerType>> variants, ResourceKey<VillagerTrade> trade, Item item, int emeraldCost, int xp, boolean simplified) {
        HolderGetter<VillagerType> villagerVariants = context.lookup(Registries.VILLAGER_TYPE);
        // Only the villager type registry is looked up, because no enchantments or item predicates
        // are built for this trade.
        context.register(trade, new VillagerTrade(
            new TradeCost(Items.EMERALD, emeraldCost),
            Optional.empty(),
            new ItemStackTemplate(item),
            3,
            xp,
            0.05F,
            villagerTypeRestrictionArmorerExperimentalTrade(VillagerTrades.villagerTypeHolderSet(villagerVariants, variants), simplified),
            Collections.emptyList()
        ));
    }

    /**
     * Registers an enchanted item trade with no merchant condition, so any villager that reaches
     * this trade is offered it regardless of type or feature flags. The caller fixes cost, xp, use
     * limit and level range.
     */
    private static void enchantedItem(BootstrapContext<VillagerTrade> context, ResourceKey<VillagerTrade> trade, Item item, int emeraldCost, int xp, int maxUses, NumberProvider level, TagKey<Enchantment> enchantmentTag) {
        HolderGetter<Item> items = context.lookup(Registries.ITEM);
        HolderGetter<Enchantment> enchantments = context.lookup(Registries.ENCHANTMENT);
        // Optional.empty() sits in the condition slot, while the enchanting functions come from
        // the list-returning enchantedItem overload below.
        context.register(trade, new VillagerTrade(
            new TradeCost(Items.EMERALD, emeraldCost),
            Optional.empty(),
            new ItemStackTemplate(item),
            maxUses,
            xp,
            0.05F,
            Optional.empty(),
            enchantedItem(items, enchantments.getOrThrow(enchantmentTag), level, item)
        ));
    }

    /**
     * Registers the level-4 weaponsmith diamond axe with fixed values: 12 emeralds, 3 uses, 15 xp
     * and levels 8 to 15. Its functions come from the list-returning weaponsmithAxe overload.
     */
    private static void weaponsmithAxe(BootstrapContext<VillagerTrade> context) {
        HolderGetter<Item> items = context.lookup(Registries.ITEM);
        HolderGetter<Enchantment> enchantments = context.lookup(Registries.ENCHANTMENT);
        // The numbers match the toolsmith level-4 axe, so the two trades differ in their keys,
        // their tags and the enchanting function used.
        context.register(WEAPONSMITH_4_EMERALD_ENCHANTED_DIAMOND_AXE, new VillagerTrade(
            new TradeCost(Items.EMERALD, 12),
            Optional.empty(),
            new ItemStackTemplate(Items.DIAMOND_AXE),
            3,
            15,
            0.05F,
            Optional.empty(),
            weaponsmithAxe(items, enchantments.getOrThrow(EnchiridionVillagerTradesTags.EnchantmentTags.WEAPONSMITH_4_DIAMOND_AXE), UniformGenerator.between(8.0F, 15.0F))
        ));
    }

    /**
     * Registers a level-4 armor trade on the experimental path. It takes a single villager type
     * rather than a list and enchants at levels 2 to 8.
     */
    private static void experimentalEnchantedItem(BootstrapContext<VillagerTrade> context, ResourceKey<VillagerType> variant, ResourceKey<VillagerTrade> trade, Item item, int emeraldCost, int xp, boolean simplified, TagKey<Enchantment> enchantmentTag) {
        HolderGetter<Item> items = context.lookup(Registries.ITEM);
        HolderGetter<Enchantment> enchantments = context.lookup(Registries.ENCHANTMENT);
        HolderGetter<VillagerType> villagerVariants = context.lookup(Registries.VILLAGER_TYPE);
        // The condition combines the villager type, the trade rebalance flag and the game rule
        // value, so the trade needs all three to hold.
        context.register(trade, new VillagerTrade(
            new TradeCost(Items.EMERALD, emeraldCost),
            Optional.empty(),
            new ItemStackTemplate(item),
            3,
            xp,
            0.05F,
            villagerTypeRestrictionArmorerExperimentalTrade(VillagerTrades.villagerTypeHolderSet(villagerVariants, variant), simplified),
            enchantedItem(items, enchantments.getOrThrow(enchantmentTag), UniformGenerator.between(2.0F, 8.0F), item)
        ));
    }

    /**
     * Like the helper above, but a diamond cost becomes the optional second cost and the
     * enchantment level range is 8 to 15.
     */
    private static void experimentalEnchantedItemWithDiamondCost(BootstrapContext<VillagerTrade> context, ResourceKey<VillagerType> variant, ResourceKey<VillagerTrade> trade, Item item, int emeraldCost, int diamondCost, int xp, boolean simplified, TagKey<Enchantment> enchantmentTag) {
        HolderGetter<Item> items = context.lookup(Registries.ITEM);
        HolderGetter<Enchantment> enchantments = context.lookup(Registries.ENCHANTMENT);
        HolderGetter<VillagerType> villagerVariants = context.lookup(Registries.VILLAGER_TYPE);
        // For example, the desert chestplate row gives an emerald cost of 18 and a diamond cost of
        // 4.
        context.register(trade, new VillagerTrade(
            new TradeCost(Items.EMERALD, emeraldCost),
            Optional.of(new TradeCost(Items.DIAMOND, diamondCost)),
            new ItemStackTemplate(item),
            3,
            xp,
            0.05F,
            villagerTypeRestrictionArmorerExperimentalTrade(VillagerTrades.villagerTypeHolderSet(villagerVariants, variant), simplified),
            enchantedItem(items, enchantments.getOrThrow(enchantmentTag), UniformGenerator.between(8.0F, 15.0F), item)
        ));
    }

    /**
     * Builds two loot functions applied in order. The first enchants at a level from the provider,
     * choosing only from the given holder set, and adds the additional cost component. The second
     * keeps the result only if it is the expected item and its enchantments component has at least
     * one entry. An EnchantmentPredicate with no enchantment and ANY bounds matches any entry, so
     * any failed check discards the item.
     */
    private static List<LootItemFunction> enchantedItem(HolderGetter<Item> items, HolderSet<Enchantment> enchantments, NumberProvider levels, ItemLike item) {
        return List.of(
            new EnchantWithLevelsFunction.Builder(levels)
                .withOptions(enchantments)
                .includeAdditionalCostComponent()
                .build(),
            FilteredFunction.filtered(
                new ItemPredicate.Builder()
                    .of(items, item)
                    .withComponents(DataComponentMatchers.Builder.components().partial(DataComponentPredicates.ENCHANTMENTS, EnchantmentsPredicate.enchantments(List.of(new EnchantmentPredicate(Optional.empty(), MinMaxBounds.Ints.ANY)))).build())
                    .build()
            ).onFail(Optional.of(DiscardItem.discardItem().build())).build()
        );
    }

    /**
     * Same two-step list as the enchantedItem overload, with InclusiveEnchantWithLevelsFunction as
     * the first step and the filter fixed to the diamond axe.
     */
    private static List<LootItemFunction> weaponsmithAxe(HolderGetter<Item> items, HolderSet<Enchantment> enchantments, NumberProvider levels) {
        return List.of(
            new InclusiveEnchantWithLevelsFunction.Builder(levels)
                .withOptions(enchantments)
                .includeAdditionalCostComponent()
                .build(),
            FilteredFunction.filtered(
                new ItemPredicate.Builder()
                    .of(items, Items.DIAMOND_AXE)
                    .withComponents(DataComponentMatchers.Builder.components().partial(DataComponentPredicates.ENCHANTMENTS, EnchantmentsPredicate.enchantments(List.of(new EnchantmentPredicate(Optional.empty(), MinMaxBounds.Ints.ANY)))).build())
                    .build()
            ).onFail(Optional.of(DiscardItem.discardItem().build())).build()
        );
    }

    /**
     * Enchants a book for the levels-1-to-3 trades. The first EnchantmentValue passes the tag's
     * set with a null level. The second adds two category groups, the primary, secondary and
     * tertiary categories at the given level and the curse category at constant level 1, and
     * disallows duplicate categories on villagers. The filter then checks STORED_ENCHANTMENTS,
     * where enchanted books keep their enchantments, and discards a book without any stored entry.
     */
    private static List<LootItemFunction> enchantedBookGeneric(HolderGetter<Item> items, HolderGetter<EnchantmentCategory> categories, @Nullable HolderSet<Enchantment> options, IntProvider level) {
        return List.of(
            EnchantRandomlyWithLevelFunction.randomEnchantmentWithLevel()
                .withEnchantments(new EnchantRandomlyWithLevelFunction.EnchantmentValue(options, null, false, 1))
                .withCategories(new EnchantRandomlyWithLevelFunction.EnchantmentCategoryValue(HolderSet.direct(categories.getOrThrow(EnchiridionEnchantmentCategories.PRIMARY), categories.getOrThrow(EnchiridionEnchantmentCategories.SECONDARY), categories.getOrThrow(EnchiridionEnchantmentCategories.TERTIARY)), level, false, 1, 7))
                .withCategories(new EnchantRandomlyWithLevelFunction.EnchantmentCategoryValue(HolderSet.direct(categories.getOrThrow(EnchiridionEnchantmentCategories.CURSE)), ConstantInt.of(1), false, 1, 1))
                .dontAllowDuplicateCategoriesOnVillager()
                .includeAdditionalCostComponent()
                .build(),
            FilteredFunction.filtered(
                new ItemPredicate.Builder()
                    .of(items, Items.ENCHANTED_BOOK)
                    .withComponents(DataComponentMatchers.Builder.components().partial(DataComponentPredicates.STORED_ENCHANTMENTS, EnchantmentsPredicate.storedEnchantments(List.of(new EnchantmentPredicate(Optional.empty(), MinMaxBounds.Ints.ANY)))).build())
                    .build()
            ).onFail(Optional.of(DiscardItem.discardItem().build())).build()
        );
    }

    /**
     * Enchants a book at a constant level taken from the caller, with no category groups and no
     * additional cost component. Those are added only on the generic path, whose emerald base is
     * 0.
     */
    private static List<LootItemFunction> enchantedBookSpecial(HolderGetter<Item> items, @Nullable HolderSet<Enchantment> options, int level) {
        return List.of(
            EnchantRandomlyWithLevelFunction.randomEnchantmentWithLevel()
                .withEnchantments(new EnchantRandomlyWithLevelFunction.EnchantmentValue(options, ConstantInt.of(level), false, 1))
                .build(),
            FilteredFunction.filtered(
                new ItemPredicate.Builder()
                    .of(items, Items.ENCHANTED_BOOK)
                    .withComponents(DataComponentMatchers.Builder.components().partial(DataComponentPredicates.STORED_ENCHANTMENTS, EnchantmentsPredicate.storedEnchantments(List.of(new EnchantmentPredicate(Optional.empty(), MinMaxBounds.Ints.ANY)))).build())
                    .build()
            ).onFail(Optional.of(DiscardItem.discardItem().build())).build()
        );
    }

    /**
     * Combines the villager type condition with a check that the trade rebalance flag is enabled.
     * Unlike the armorer variant below, it adds no game rule term.
     */
    private static Optional<LootItemCondition> villagerTypeRestrictionExperimentalTrade(HolderSet<VillagerType> villagerTypes) {
        return Optional.of(
            villagerTypeRestriction(villagerTypes)
                .and(FeaturesEnabledLootCondition.featuresEnabled(FeatureFlags.TRADE_REBALANCE))
                .build()
        );
    }

    /**
     * Adds a GameRuleLootCondition built from SIMPLIFY_ARMORER_TRADES and value to the type and
     * flag checks. All callers in this class pass true.
     */
    private static Optional<LootItemCondition> villagerTypeRestrictionArmorerExperimentalTrade(HolderSet<VillagerType> villagerTypes, boolean value) {
        return Optional.of(
            villagerTypeRestriction(villagerTypes)
                .and(FeaturesEnabledLootCondition.featuresEnabled(FeatureFlags.TRADE_REBALANCE))
                .and(GameRuleLootCondition.gameRule(EnchiridionGameRules.SIMPLIFY_ARMORER_TRADES.get(), value))
                .build()
        );
    }

    /**
     * Inverts the feature flag check so that only worlds without trade rebalance qualify. Any
     * world then satisfies at most one of this condition and the flag-requiring ones, for the same
     * villager type.
     */
    private static Optional<LootItemCondition> villagerTypeRestrictionWithoutExperimentalTrades(HolderSet<VillagerType> villagerTypes) {
        return Optional.of(
            villagerTypeRestriction(villagerTypes)
                .and(FeaturesEnabledLootCondition.featuresEnabled(FeatureFlags.TRADE_REBALANCE).invert())
                .build()
        );
    }

    /**
     * Returns a builder, not a built condition, so the callers above can chain further terms with
     * and before building. It tests EntityTarget.THIS, the entity the loot context is run for, by
     * matching its VILLAGER_VARIANT component against the given set.
     */
    private static LootItemCondition.Builder villagerTypeRestriction(HolderSet<VillagerType> villagerTypes) {
        return LootItemEntityPropertyCondition.hasProperties(
            LootContext.EntityTarget.THIS,
            EntityPredicate.Builder.entity().components(
                DataComponentMatchers.Builder.components()
                    .partial(
                        DataComponentPredicates.VILLAGER_VARIANT,
                        VillagerTypePredicate.villagerTypes(villagerTypes)
                    )
                    .build()
            )
        );
    }

    /**
     * Creates a key in the VILLAGER_TRADE registry from the identifier Enchiridion.id makes from
     * the path. The paths above follow a profession/level/name layout, and each must be unique so
     * that no two constants name the same entry.
     */
    private static ResourceKey<VillagerTrade> key(String path) {
        return ResourceKey.create(Registries.VILLAGER_TRADE, Enchiridion.id(path));
    }

    /**
     * One row of a table whose trades share fixed numbers. It holds the villager type, the key and
     * the enchantment tag, and is used by the librarian levels 1 to 4 and the non-experimental
     * armorer loops.
     */
    private record CommonTradeEntry(ResourceKey<VillagerType> variant, ResourceKey<VillagerTrade> trade, TagKey<Enchantment> enchantments) { }
    /**
     * Librarian level-5 row. It adds the fixed enchantment level and the emerald cost provider,
     * which vary per villager type.
     */
    private record LibrarianSpecialTradeEntry(ResourceKey<VillagerType> variant, ResourceKey<VillagerTrade> trade, int level, NumberProvider cost, TagKey<Enchantment> enchantments) { }
    /**
     * Experimental level-4 armorer row. It holds a per-row emerald cost and the armor item,
     * because the piece and its material vary per villager type.
     */
    private record ExperimentalArmorerTradeEntry(ResourceKey<VillagerType> variant, ResourceKey<VillagerTrade> trade, int emeraldCost, TagKey<Enchantment> enchantments, Item armorItem) { }
    /**
     * Experimental level-5 armorer row. It adds the diamond amount that becomes the trade's second
     * cost.
     */
    private record ExperimentalArmorerDiamondArmorTradeEntry(ResourceKey<VillagerType> variant, ResourceKey<VillagerTrade> trade, int emeraldCost, int diamondCost, TagKey<Enchantment> enchantments, Item armorItem) { }
}
