/*
 * Holds the mod's id, its logger, the loader's platform helper and the server's registry access,
 * all as static state shared by the rest of the mod. The loader calls init once with its helper;
 * init stores the helper and then flushes every registration holder in the order listed.
 * onServerStart later stores the server's registries. Until init runs, getPlatformHelper returns
 * null, and until the first server start, getRegistryAccess returns null. The id and getLogger
 * helpers build identifiers in the mod's namespace and child logger names.
 */
package org.solleren.enchiridion;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.solleren.enchiridion.advancements.criterion.EnchiridionCriteriaTriggers;
import org.solleren.enchiridion.platform.EnchiridionPlatformHelper;
import org.solleren.enchiridion.stats.EnchiridionStats;
import org.solleren.enchiridion.world.EnchiridionTicketTypes;
import org.solleren.enchiridion.world.block.EnchiridionBlocks;
import org.solleren.enchiridion.world.block.entity.EnchiridionBlockEntityTypes;
import org.solleren.enchiridion.world.block.predicate.EnchiridionBlockPredicateTypes;
import org.solleren.enchiridion.world.block.predicate.EnchiridionExtendedBlockPredicateTypes;
import org.solleren.enchiridion.world.component.EnchiridionDataComponents;
import org.solleren.enchiridion.world.component.predicate.EnchiridionDataComponentPredicateTypes;
import org.solleren.enchiridion.world.entity.EnchiridionEntityTypes;
import org.solleren.enchiridion.world.entity.subpredicate.EnchiridionEntitySubPredicateTypes;
import org.solleren.enchiridion.world.item.enchantment.effect.EnchiridionEnchantmentEffectComponents;
import org.solleren.enchiridion.world.item.enchantment.effect.entity.EnchiridionEnchantmentEntityEffectTypes;
import org.solleren.enchiridion.world.item.enchantment.effect.entity.EnchiridionEnchantmentLocationBasedEffectTypes;
import org.solleren.enchiridion.world.item.enchantment.effect.entity.attributes.EnchiridionAttributes;
import org.solleren.enchiridion.world.particle.EnchiridionParticleTypes;
import org.solleren.enchiridion.world.loot.providers.number.EnchiridionLootNumberProviderTypes;
import org.solleren.enchiridion.world.item.EnchiridionItems;
import org.solleren.enchiridion.world.item.crafting.EnchiridionRecipeSerializers;
import org.solleren.enchiridion.world.item.crafting.EnchiridionRecipeTypes;
import org.solleren.enchiridion.world.menu.EnchiridionMenuTypes;
import org.solleren.enchiridion.world.menu.recipebook.EnchiridionRecipeBook;
import org.solleren.enchiridion.world.sound.EnchiridionSoundEvents;
import org.solleren.enchiridion.world.gamerule.EnchiridionGameRules;
import org.solleren.enchiridion.world.loot.function.EnchiridionLootItemFunctions;
import org.solleren.enchiridion.world.loot.predicate.EnchiridionLootItemConditions;

public class Enchiridion {
    /**
     * Namespace for every identifier built by id(), so id("whirlpool") gives
     * enchiridion:whirlpool.
     */
    public static final String ID = "enchiridion";
    public static final Logger LOG = LoggerFactory.getLogger("Enchiridion");

    /**
     * Written only by init, so it stays null until the loader calls init.
     */
    private static EnchiridionPlatformHelper platformHelper;
    /**
     * Written only by onServerStart, so it is null before the first server start and is replaced
     * on every later one.
     */
    private static RegistryAccess registryAccess;

    /**
     * The common init: every registry holder is flushed into its registry.
     */
    public static void init(EnchiridionPlatformHelper helper) {
        // Stored before any holder is flushed, so a registration below that calls
        // getPlatformHelper gets the helper and not null.
        platformHelper = helper;
        // The holders are flushed one after another in this order. A holder whose entries look up
        // another holder's entries while registering must stay below that holder.
        EnchiridionSoundEvents.DEFERRED.registerContents();
        EnchiridionBlockPredicateTypes.DEFERRED.registerContents();
        EnchiridionExtendedBlockPredicateTypes.DEFERRED.registerContents();
        EnchiridionStats.CUSTOM_STATS_DEFERRED.registerContents();
        EnchiridionTicketTypes.DEFERRED.registerContents();
        // This call goes through a static method on the class, not through a DEFERRED holder like
        // its neighbours.
        EnchiridionDataComponents.registerContents();
        EnchiridionDataComponentPredicateTypes.DEFERRED.registerContents();
        EnchiridionAttributes.DEFERRED.registerContents();
        EnchiridionEntityTypes.DEFERRED.registerContents();
        EnchiridionEntitySubPredicateTypes.DEFERRED.registerContents();
        EnchiridionParticleTypes.DEFERRED.registerContents();
        EnchiridionEnchantmentEffectComponents.DEFERRED.registerContents();
        EnchiridionEnchantmentEntityEffectTypes.DEFERRED.registerContents();
        EnchiridionEnchantmentLocationBasedEffectTypes.DEFERRED.registerContents();
        EnchiridionCriteriaTriggers.DEFERRED.registerContents();
        EnchiridionLootNumberProviderTypes.DEFERRED.registerContents();
        EnchiridionBlocks.DEFERRED.registerContents();
        EnchiridionItems.DEFERRED.registerContents();
        EnchiridionBlockEntityTypes.DEFERRED.registerContents();
        EnchiridionMenuTypes.DEFERRED.registerContents();
        EnchiridionRecipeTypes.DEFERRED.registerContents();
        EnchiridionRecipeSerializers.DEFERRED.registerContents();
        EnchiridionRecipeBook.DEFERRED.registerContents();
        EnchiridionLootItemFunctions.DEFERRED.registerContents();
        EnchiridionLootItemConditions.DEFERRED.registerContents();
        EnchiridionGameRules.DEFERRED.registerContents();
    }

    /**
     * Called by the server as it starts, with the registries that the game plays with.
     */
    public static void onServerStart(RegistryAccess registries) {
        // Each start overwrites the previous value, so callers always get the registries of the
        // server that started last.
        registryAccess = registries;
    }

    public static Identifier id(String path) {
        // id("siphoning_table_book") yields the identifier enchiridion:siphoning_table_book.
        return Identifier.fromNamespaceAndPath(ID, path);
    }

    public static Logger getLogger(String name) {
        // getLogger("Table") is named "Enchiridion/Table", which groups it beside the main
        // "Enchiridion" logger in log output.
        return LoggerFactory.getLogger("Enchiridion/" + name);
    }

    public static EnchiridionPlatformHelper getPlatformHelper() {
        return platformHelper;
    }

    public static RegistryAccess getRegistryAccess() {
        return registryAccess;
    }
}
