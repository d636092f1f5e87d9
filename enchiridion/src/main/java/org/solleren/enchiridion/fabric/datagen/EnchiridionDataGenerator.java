/*
 * Fabric data generation wires two providers into one pack. buildRegistry runs the bootstrap
 * methods for villager trades and enchanting table particle providers. DynamicRegistryProvider
 * then writes every entry it finds in those two registries. RecipeProvider builds the four
 * siphoning recipes from the enchantment and category registries. configure uses lookupOrThrow, so
 * a registry it reads must be present in the lookup or the run fails.
 */
package org.solleren.enchiridion.fabric.datagen;

import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.fabric.api.datagen.v1.FabricDataOutput;
import net.fabricmc.fabric.api.datagen.v1.provider.FabricDynamicRegistryProvider;
import net.fabricmc.fabric.api.datagen.v1.provider.FabricRecipeProvider;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;

import org.solleren.enchiridion.Enchiridion;
import org.solleren.enchiridion.registry.EnchiridionRegistries;
import org.solleren.enchiridion.world.item.crafting.SiphoningBookCategory;
import org.solleren.enchiridion.world.item.crafting.SiphoningRecipeBuilder;
import org.solleren.enchiridion.world.item.enchantment.category.EnchiridionEnchantmentCategories;
import org.solleren.enchiridion.world.item.enchantment.table.provider.particle.EnchiridionEnchantingTableParticleProviders;
import org.solleren.enchiridion.world.item.trading.EnchiridionVillagerTrades;

/**
 * The data generation entrypoint: writes the data-pack registry entries that the bootstrap
 * methods build, and the siphoning recipes with the advancements that unlock them.
 */
public class EnchiridionDataGenerator implements DataGeneratorEntrypoint {
    @Override
    public void onInitializeDataGenerator(FabricDataGenerator generator) {
        FabricDataGenerator.Pack pack = generator.createPack();
        // The constructor references fit the pack's factory shape, taking the output and the
        // future of the registry lookup.
        pack.addProvider(DynamicRegistryProvider::new);
        pack.addProvider(RecipeProvider::new);
    }

    @Override
    public void buildRegistry(RegistrySetBuilder registryBuilder) {
        registryBuilder.add(Registries.VILLAGER_TRADE, EnchiridionVillagerTrades::bootstrap);
        registryBuilder.add(EnchiridionRegistries.ENCHANTING_TABLE_PARTICLE_PROVIDER, EnchiridionEnchantingTableParticleProviders::bootstrap);
    }

    private static class DynamicRegistryProvider extends FabricDynamicRegistryProvider {
        DynamicRegistryProvider(FabricDataOutput output, CompletableFuture<HolderLookup.Provider> registriesFuture) {
            super(output, registriesFuture);
        }

        @Override
        protected void configure(HolderLookup.Provider registries, Entries entries) {
            // addAll writes each entry of the registry lookup as data-pack content.
            entries.addAll(registries.lookupOrThrow(Registries.VILLAGER_TRADE));
            entries.addAll(registries.lookupOrThrow(EnchiridionRegistries.ENCHANTING_TABLE_PARTICLE_PROVIDER));
        }
    }

    /**
     * Each recipe turns four of an item and two lapis lazuli into a level 1 book of one primary
     * enchantment, unlocked once the siphoning table and that item are obtained.
     */
    private static class RecipeProvider extends FabricRecipeProvider {
        RecipeProvider(FabricDataOutput output, CompletableFuture<HolderLookup.Provider> registriesFuture) {
            super(output, registriesFuture);
        }

        @Override
        protected void buildRecipes(HolderLookup.Provider registries, RecipeOutput output) {
            // Each call names an enchantment, the ingredient to siphon and the recipe book tab;
            // for example "sharpness" becomes the enchantment key minecraft:sharpness and the
            // recipe id Enchiridion.id("sharpness").
            siphoning(registries, output, "efficiency", Items.IRON_INGOT, SiphoningBookCategory.TOOLS);
            siphoning(registries, output, "sharpness", Items.DIAMOND, SiphoningBookCategory.WEAPONS);
            siphoning(registries, output, "protection", Items.EMERALD, SiphoningBookCategory.ARMOR);
            siphoning(registries, output, "mending", Items.BOOK, SiphoningBookCategory.MISC);
        }

        private static void siphoning(HolderLookup.Provider registries, RecipeOutput output, String enchantment, Item item, SiphoningBookCategory category) {
            SiphoningRecipeBuilder.siphoning(Ingredient.of(item), 4, 2)
                    .withCategory(category)
                    .enchantment(registries.lookupOrThrow(EnchiridionRegistries.ENCHANTMENT_CATEGORY).getOrThrow(EnchiridionEnchantmentCategories.PRIMARY),
                            registries.lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(ResourceKey.create(Registries.ENCHANTMENT, Identifier.withDefaultNamespace(enchantment))), 1)
                    .unlocksAfterObtainingSiphoningTableAndItem(item)
                    .save(output, Enchiridion.id(enchantment));
        }
    }
}
