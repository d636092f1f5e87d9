/*
 * Declares 89 enchantment tag keys, named by profession, a number, an item and, for armorers and
 * librarians, one of seven biome suffixes. Every key goes through one private helper that puts its
 * path under a villager_trades folder in the mod's id, so the nested class holds only constants
 * and that helper. The keys exist as soon as the nested class loads; which enchantments they hold
 * is resolved later against loaded data.
 */
package org.solleren.enchiridion.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.enchantment.Enchantment;

import org.solleren.enchiridion.Enchiridion;

/**
 * The enchantment tags the villager trades draw from, under this mod's id; a tag's path is its
 * constant's name in lower case, and its contents come from data.
 */
public class EnchiridionVillagerTradesTags {
    /**
     * All 89 constants are static finals, so the JVM builds them in declaration order the first
     * time the class is used.
     */
    public static class EnchantmentTags {
        /**
         * Armorer 4 diamond boots, one key per biome suffix, in the alphabetical order desert,
         * jungle, plains, savanna, snow, swamp, taiga that every complete biome set here follows.
         */
        public static final TagKey<Enchantment> ARMORER_4_DIAMOND_BOOTS_DESERT = create("armorer_4_diamond_boots_desert");
        public static final TagKey<Enchantment> ARMORER_4_DIAMOND_BOOTS_JUNGLE = create("armorer_4_diamond_boots_jungle");
        public static final TagKey<Enchantment> ARMORER_4_DIAMOND_BOOTS_PLAINS = create("armorer_4_diamond_boots_plains");
        public static final TagKey<Enchantment> ARMORER_4_DIAMOND_BOOTS_SAVANNA = create("armorer_4_diamond_boots_savanna");
        public static final TagKey<Enchantment> ARMORER_4_DIAMOND_BOOTS_SNOW = create("armorer_4_diamond_boots_snow");
        public static final TagKey<Enchantment> ARMORER_4_DIAMOND_BOOTS_SWAMP = create("armorer_4_diamond_boots_swamp");
        public static final TagKey<Enchantment> ARMORER_4_DIAMOND_BOOTS_TAIGA = create("armorer_4_diamond_boots_taiga");
        /**
         * Diamond leggings repeat the same seven suffixes, giving 14 armorer 4 diamond keys in
         * all.
         */
        public static final TagKey<Enchantment> ARMORER_4_DIAMOND_LEGGINGS_DESERT = create("armorer_4_diamond_leggings_desert");
        public static final TagKey<Enchantment> ARMORER_4_DIAMOND_LEGGINGS_JUNGLE = create("armorer_4_diamond_leggings_jungle");
        public static final TagKey<Enchantment> ARMORER_4_DIAMOND_LEGGINGS_PLAINS = create("armorer_4_diamond_leggings_plains");
        public static final TagKey<Enchantment> ARMORER_4_DIAMOND_LEGGINGS_SAVANNA = create("armorer_4_diamond_leggings_savanna");
        public static final TagKey<Enchantment> ARMORER_4_DIAMOND_LEGGINGS_SNOW = create("armorer_4_diamond_leggings_snow");
        public static final TagKey<Enchantment> ARMORER_4_DIAMOND_LEGGINGS_SWAMP = create("armorer_4_diamond_leggings_swamp");
        public static final TagKey<Enchantment> ARMORER_4_DIAMOND_LEGGINGS_TAIGA = create("armorer_4_diamond_leggings_taiga");
        /**
         * The experimental_simplified keys cover only some item and biome pairs; this run has six
         * chainmail keys, with helmets and leggings under two biomes each and boots and chestplate
         * under one.
         */
        public static final TagKey<Enchantment> ARMORER_4_EXPERIMENTAL_SIMPLIFIED_CHAINMAIL_BOOTS_JUNGLE = create("armorer_4_experimental_simplified_chainmail_boots_jungle");
        public static final TagKey<Enchantment> ARMORER_4_EXPERIMENTAL_SIMPLIFIED_CHAINMAIL_CHESTPLATE_SWAMP = create("armorer_4_experimental_simplified_chainmail_chestplate_swamp");
        public static final TagKey<Enchantment> ARMORER_4_EXPERIMENTAL_SIMPLIFIED_CHAINMAIL_HELMET_SNOW = create("armorer_4_experimental_simplified_chainmail_helmet_snow");
        public static final TagKey<Enchantment> ARMORER_4_EXPERIMENTAL_SIMPLIFIED_CHAINMAIL_HELMET_SWAMP = create("armorer_4_experimental_simplified_chainmail_helmet_swamp");
        public static final TagKey<Enchantment> ARMORER_4_EXPERIMENTAL_SIMPLIFIED_CHAINMAIL_LEGGINGS_JUNGLE = create("armorer_4_experimental_simplified_chainmail_leggings_jungle");
        public static final TagKey<Enchantment> ARMORER_4_EXPERIMENTAL_SIMPLIFIED_CHAINMAIL_LEGGINGS_SNOW = create("armorer_4_experimental_simplified_chainmail_leggings_snow");
        /**
         * Eight iron keys close the experimental_simplified armorer 4 run. Taken with the
         * chainmail above and the experimental_simplified armorer 5 diamond run below, each of the
         * four armor pieces appears under each of the seven biomes exactly once, so adding or
         * renaming one key here leaves one biome without a piece or with it twice.
         */
        public static final TagKey<Enchantment> ARMORER_4_EXPERIMENTAL_SIMPLIFIED_IRON_BOOTS_DESERT = create("armorer_4_experimental_simplified_iron_boots_desert");
        public static final TagKey<Enchantment> ARMORER_4_EXPERIMENTAL_SIMPLIFIED_IRON_BOOTS_SAVANNA = create("armorer_4_experimental_simplified_iron_boots_savanna");
        public static final TagKey<Enchantment> ARMORER_4_EXPERIMENTAL_SIMPLIFIED_IRON_BOOTS_TAIGA = create("armorer_4_experimental_simplified_iron_boots_taiga");
        public static final TagKey<Enchantment> ARMORER_4_EXPERIMENTAL_SIMPLIFIED_IRON_CHESTPLATE_PLAINS = create("armorer_4_experimental_simplified_iron_chestplate_plains");
        public static final TagKey<Enchantment> ARMORER_4_EXPERIMENTAL_SIMPLIFIED_IRON_CHESTPLATE_TAIGA = create("armorer_4_experimental_simplified_iron_chestplate_taiga");
        public static final TagKey<Enchantment> ARMORER_4_EXPERIMENTAL_SIMPLIFIED_IRON_HELMET_DESERT = create("armorer_4_experimental_simplified_iron_helmet_desert");
        public static final TagKey<Enchantment> ARMORER_4_EXPERIMENTAL_SIMPLIFIED_IRON_HELMET_PLAINS = create("armorer_4_experimental_simplified_iron_helmet_plains");
        public static final TagKey<Enchantment> ARMORER_4_EXPERIMENTAL_SIMPLIFIED_IRON_LEGGINGS_SAVANNA = create("armorer_4_experimental_simplified_iron_leggings_savanna");
        /**
         * Armorer 5 diamond chestplates, a complete set of seven biome keys.
         */
        public static final TagKey<Enchantment> ARMORER_5_DIAMOND_CHESTPLATE_DESERT = create("armorer_5_diamond_chestplate_desert");
        public static final TagKey<Enchantment> ARMORER_5_DIAMOND_CHESTPLATE_JUNGLE = create("armorer_5_diamond_chestplate_jungle");
        public static final TagKey<Enchantment> ARMORER_5_DIAMOND_CHESTPLATE_PLAINS = create("armorer_5_diamond_chestplate_plains");
        public static final TagKey<Enchantment> ARMORER_5_DIAMOND_CHESTPLATE_SAVANNA = create("armorer_5_diamond_chestplate_savanna");
        public static final TagKey<Enchantment> ARMORER_5_DIAMOND_CHESTPLATE_SNOW = create("armorer_5_diamond_chestplate_snow");
        public static final TagKey<Enchantment> ARMORER_5_DIAMOND_CHESTPLATE_SWAMP = create("armorer_5_diamond_chestplate_swamp");
        public static final TagKey<Enchantment> ARMORER_5_DIAMOND_CHESTPLATE_TAIGA = create("armorer_5_diamond_chestplate_taiga");
        /**
         * Diamond helmets complete the 14 armorer 5 keys outside the experimental_simplified
         * scheme; with the armorer 4 diamond boots and leggings, every piece has a full
         * seven-biome set at one of the two numbers.
         */
        public static final TagKey<Enchantment> ARMORER_5_DIAMOND_HELMET_DESERT = create("armorer_5_diamond_helmet_desert");
        public static final TagKey<Enchantment> ARMORER_5_DIAMOND_HELMET_JUNGLE = create("armorer_5_diamond_helmet_jungle");
        public static final TagKey<Enchantment> ARMORER_5_DIAMOND_HELMET_PLAINS = create("armorer_5_diamond_helmet_plains");
        public static final TagKey<Enchantment> ARMORER_5_DIAMOND_HELMET_SAVANNA = create("armorer_5_diamond_helmet_savanna");
        public static final TagKey<Enchantment> ARMORER_5_DIAMOND_HELMET_SNOW = create("armorer_5_diamond_helmet_snow");
        public static final TagKey<Enchantment> ARMORER_5_DIAMOND_HELMET_SWAMP = create("armorer_5_diamond_helmet_swamp");
        public static final TagKey<Enchantment> ARMORER_5_DIAMOND_HELMET_TAIGA = create("armorer_5_diamond_helmet_taiga");
        /**
         * The experimental_simplified armorer 5 run is diamond only: three boots, four
         * chestplates, three helmets and four leggings, 14 keys. Example: boots appear here under
         * plains, snow and swamp, exactly the three suffixes the armorer 4 chainmail and iron
         * boots lack.
         */
        public static final TagKey<Enchantment> ARMORER_5_EXPERIMENTAL_SIMPLIFIED_DIAMOND_BOOTS_PLAINS = create("armorer_5_experimental_simplified_diamond_boots_plains");
        public static final TagKey<Enchantment> ARMORER_5_EXPERIMENTAL_SIMPLIFIED_DIAMOND_BOOTS_SNOW = create("armorer_5_experimental_simplified_diamond_boots_snow");
        public static final TagKey<Enchantment> ARMORER_5_EXPERIMENTAL_SIMPLIFIED_DIAMOND_BOOTS_SWAMP = create("armorer_5_experimental_simplified_diamond_boots_swamp");
        /**
         * Chestplates here take desert, jungle, savanna and snow, the complement of swamp, plains
         * and taiga at armorer 4.
         */
        public static final TagKey<Enchantment> ARMORER_5_EXPERIMENTAL_SIMPLIFIED_DIAMOND_CHESTPLATE_DESERT = create("armorer_5_experimental_simplified_diamond_chestplate_desert");
        public static final TagKey<Enchantment> ARMORER_5_EXPERIMENTAL_SIMPLIFIED_DIAMOND_CHESTPLATE_JUNGLE = create("armorer_5_experimental_simplified_diamond_chestplate_jungle");
        public static final TagKey<Enchantment> ARMORER_5_EXPERIMENTAL_SIMPLIFIED_DIAMOND_CHESTPLATE_SAVANNA = create("armorer_5_experimental_simplified_diamond_chestplate_savanna");
        public static final TagKey<Enchantment> ARMORER_5_EXPERIMENTAL_SIMPLIFIED_DIAMOND_CHESTPLATE_SNOW = create("armorer_5_experimental_simplified_diamond_chestplate_snow");
        /**
         * Helmets take jungle, savanna and taiga, the three biomes missing from the armorer 4
         * helmets under snow, swamp, desert and plains.
         */
        public static final TagKey<Enchantment> ARMORER_5_EXPERIMENTAL_SIMPLIFIED_DIAMOND_HELMET_JUNGLE = create("armorer_5_experimental_simplified_diamond_helmet_jungle");
        public static final TagKey<Enchantment> ARMORER_5_EXPERIMENTAL_SIMPLIFIED_DIAMOND_HELMET_SAVANNA = create("armorer_5_experimental_simplified_diamond_helmet_savanna");
        public static final TagKey<Enchantment> ARMORER_5_EXPERIMENTAL_SIMPLIFIED_DIAMOND_HELMET_TAIGA = create("armorer_5_experimental_simplified_diamond_helmet_taiga");
        /**
         * Leggings take desert, plains, swamp and taiga, the complement of the armorer 4 leggings
         * under jungle, snow and savanna.
         */
        public static final TagKey<Enchantment> ARMORER_5_EXPERIMENTAL_SIMPLIFIED_DIAMOND_LEGGINGS_DESERT = create("armorer_5_experimental_simplified_diamond_leggings_desert");
        public static final TagKey<Enchantment> ARMORER_5_EXPERIMENTAL_SIMPLIFIED_DIAMOND_LEGGINGS_PLAINS = create("armorer_5_experimental_simplified_diamond_leggings_plains");
        public static final TagKey<Enchantment> ARMORER_5_EXPERIMENTAL_SIMPLIFIED_DIAMOND_LEGGINGS_SWAMP = create("armorer_5_experimental_simplified_diamond_leggings_swamp");
        public static final TagKey<Enchantment> ARMORER_5_EXPERIMENTAL_SIMPLIFIED_DIAMOND_LEGGINGS_TAIGA = create("armorer_5_experimental_simplified_diamond_leggings_taiga");
        /**
         * Librarian keys carry no item, only a number and a biome; this run is named with the
         * digits 123 and has all seven biome suffixes.
         */
        public static final TagKey<Enchantment> LIBRARIAN_TRADES_123_DESERT = create("librarian_trades_123_desert");
        public static final TagKey<Enchantment> LIBRARIAN_TRADES_123_JUNGLE = create("librarian_trades_123_jungle");
        public static final TagKey<Enchantment> LIBRARIAN_TRADES_123_PLAINS = create("librarian_trades_123_plains");
        public static final TagKey<Enchantment> LIBRARIAN_TRADES_123_SAVANNA = create("librarian_trades_123_savanna");
        public static final TagKey<Enchantment> LIBRARIAN_TRADES_123_SNOW = create("librarian_trades_123_snow");
        public static final TagKey<Enchantment> LIBRARIAN_TRADES_123_SWAMP = create("librarian_trades_123_swamp");
        public static final TagKey<Enchantment> LIBRARIAN_TRADES_123_TAIGA = create("librarian_trades_123_taiga");
        /**
         * Librarian 4, again one key per biome.
         */
        public static final TagKey<Enchantment> LIBRARIAN_TRADES_4_DESERT = create("librarian_trades_4_desert");
        public static final TagKey<Enchantment> LIBRARIAN_TRADES_4_JUNGLE = create("librarian_trades_4_jungle");
        public static final TagKey<Enchantment> LIBRARIAN_TRADES_4_PLAINS = create("librarian_trades_4_plains");
        public static final TagKey<Enchantment> LIBRARIAN_TRADES_4_SAVANNA = create("librarian_trades_4_savanna");
        public static final TagKey<Enchantment> LIBRARIAN_TRADES_4_SNOW = create("librarian_trades_4_snow");
        public static final TagKey<Enchantment> LIBRARIAN_TRADES_4_SWAMP = create("librarian_trades_4_swamp");
        public static final TagKey<Enchantment> LIBRARIAN_TRADES_4_TAIGA = create("librarian_trades_4_taiga");
        /**
         * Librarian 5 completes 21 librarian keys, three runs of seven.
         */
        public static final TagKey<Enchantment> LIBRARIAN_TRADES_5_DESERT = create("librarian_trades_5_desert");
        public static final TagKey<Enchantment> LIBRARIAN_TRADES_5_JUNGLE = create("librarian_trades_5_jungle");
        public static final TagKey<Enchantment> LIBRARIAN_TRADES_5_PLAINS = create("librarian_trades_5_plains");
        public static final TagKey<Enchantment> LIBRARIAN_TRADES_5_SAVANNA = create("librarian_trades_5_savanna");
        public static final TagKey<Enchantment> LIBRARIAN_TRADES_5_SNOW = create("librarian_trades_5_snow");
        public static final TagKey<Enchantment> LIBRARIAN_TRADES_5_SWAMP = create("librarian_trades_5_swamp");
        public static final TagKey<Enchantment> LIBRARIAN_TRADES_5_TAIGA = create("librarian_trades_5_taiga");
        /**
         * Toolsmith and weaponsmith keys have no biome suffix, so each names only a number and an
         * item; the toolsmith has seven keys across the numbers 3, 4 and 5.
         */
        public static final TagKey<Enchantment> TOOLSMITH_3_IRON_AXE = create("toolsmith_3_iron_axe");
        public static final TagKey<Enchantment> TOOLSMITH_3_IRON_PICKAXE = create("toolsmith_3_iron_pickaxe");
        public static final TagKey<Enchantment> TOOLSMITH_3_IRON_SHOVEL = create("toolsmith_3_iron_shovel");
        public static final TagKey<Enchantment> TOOLSMITH_4_DIAMOND_AXE = create("toolsmith_4_diamond_axe");
        public static final TagKey<Enchantment> TOOLSMITH_4_DIAMOND_HOE = create("toolsmith_4_diamond_hoe");
        public static final TagKey<Enchantment> TOOLSMITH_4_DIAMOND_SHOVEL = create("toolsmith_4_diamond_shovel");
        /**
         * Only the pickaxe has a toolsmith key at number 5.
         */
        public static final TagKey<Enchantment> TOOLSMITH_5_DIAMOND_PICKAXE = create("toolsmith_5_diamond_pickaxe");
        /**
         * Five weaponsmith keys at numbers 1, 4 and 5; spear and sword pair at 1 and again at 5,
         * with only the axe at 4.
         */
        public static final TagKey<Enchantment> WEAPONSMITH_1_IRON_SPEAR = create("weaponsmith_1_iron_spear");
        public static final TagKey<Enchantment> WEAPONSMITH_1_IRON_SWORD = create("weaponsmith_1_iron_sword");
        public static final TagKey<Enchantment> WEAPONSMITH_4_DIAMOND_AXE = create("weaponsmith_4_diamond_axe");
        public static final TagKey<Enchantment> WEAPONSMITH_5_DIAMOND_SPEAR = create("weaponsmith_5_diamond_spear");
        public static final TagKey<Enchantment> WEAPONSMITH_5_DIAMOND_SWORD = create("weaponsmith_5_diamond_sword");

        /**
         * Every constant above goes through here, so changing the prefix moves all 89 tags at
         * once. Example: create("toolsmith_3_iron_axe") yields a key in the enchantment registry
         * whose id is Enchiridion.id of villager_trades/toolsmith_3_iron_axe.
         */
        private static TagKey<Enchantment> create(String path) {
            // The slash makes a data pack look for the tag file in a villager_trades subfolder of
            // its enchantment tags folder, so data files must sit there under names matching the
            // constants' paths.
            return TagKey.create(Registries.ENCHANTMENT, Enchiridion.id("villager_trades/" + path));
        }
    }
}
