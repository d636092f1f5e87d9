/*
 * Tests that the mod's data component predicate types and its extended block predicates decode
 * from JSON and then accept one case and refuse another. decode parses against the server's
 * registries. predicate looks up a registered predicate type by its mod id and decodes with that
 * type's codec. The block checks place water and lava side by side in the overworld and test each
 * predicate against both positions.
 */
package org.solleren.enchiridion.world.component.predicate;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import host.Launcher;
import it.unimi.dsi.fastutil.objects.Object2IntArrayMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.predicates.DataComponentPredicate;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.RegistryOps;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.blockpredicates.BlockPredicate;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.solleren.enchiridion.Enchiridion;
import org.solleren.enchiridion.world.block.predicate.ExtendedBlockPredicate;
import org.solleren.enchiridion.world.component.EnchiridionItemStackDataComponents;
import org.solleren.enchiridion.world.item.component.ItemEnchantmentCategories;

class PredicatesTest {
    @BeforeAll
    static void boot() {
        Launcher.boot();
    }

    static <T> T decode(Codec<T> codec, String json) {
        return codec.parse(RegistryOps.create(JsonOps.INSTANCE, Launcher.server().registryAccess()), JsonParser.parseString(json)).getOrThrow();
    }

    static DataComponentPredicate predicate(String type, String json) {
        // getValue finds the predicate type registered under the mod's id, and that type's codec
        // reads the JSON.
        return decode(BuiltInRegistries.DATA_COMPONENT_PREDICATE_TYPE.getValue(Enchiridion.id(type)).codec(), json);
    }

    @Test
    void componentPredicatesFromDataMatchOneStackAndRefuseAnother() {
        ItemStack matching = new ItemStack(Items.BOOK);
        ItemStack other = new ItemStack(Items.BOOK);
        // A power of 12 meets the "min": 10 bound. The charge of 3 below passes "> 2". The other
        // stack has neither component, so both predicates refuse it.
        matching.set(EnchiridionItemStackDataComponents.ENCHANTING_POWER.get(), 12.0);
        Object2IntArrayMap<net.minecraft.resources.Identifier> charges = new Object2IntArrayMap<>();
        charges.put(Enchiridion.id("charge"), 3);
        matching.set(EnchiridionItemStackDataComponents.ITEM_CHARGES.get(), charges);
        // Only the matching stack files sharpness under primary. The other stack has categories
        // too, but with unbreaking under secondary.
        matching.set(EnchiridionItemStackDataComponents.ENCHANTMENT_CATEGORIES.get(), decode(ItemEnchantmentCategories.CODEC, "{\"enchiridion:primary\": [\"minecraft:sharpness\"]}"));
        other.set(EnchiridionItemStackDataComponents.ENCHANTMENT_CATEGORIES.get(), decode(ItemEnchantmentCategories.CODEC, "{\"enchiridion:secondary\": [\"minecraft:unbreaking\"]}"));

        for (DataComponentPredicate predicate : new DataComponentPredicate[]{
                predicate("enchanting_power", "{\"value\": {\"min\": 10}}"),
                predicate("item_charges", "{\"id\": \"enchiridion:charge\", \"value\": 2, \"comparison\": \">\"}"),
                predicate("enchantment_categories", "{\"categories\": [\"enchiridion:primary\"], \"enchantments\": \"minecraft:sharpness\"}")}) {
            // The predicate's text is the assertion message, so a failure shows which predicate
            // broke.
            assertTrue(predicate.matches(matching), predicate.toString());
            assertFalse(predicate.matches(other), predicate.toString());
        }
    }

    @Test
    void extendedBlockPredicatesFromDataTestABlock() {
        ServerLevel level = Launcher.server().overworld();
        BlockPos water = new BlockPos(0, 70, 0);
        BlockPos lava = new BlockPos(1, 70, 0);
        // A water state with level "0" is the source block. It is what the state predicate below
        // is tested against.
        level.setBlockAndUpdate(water, new BlockState(Blocks.WATER, Map.of("level", "0")));
        level.setBlockAndUpdate(lava, Blocks.LAVA.defaultBlockState());

        ExtendedBlockPredicate bare = decode(ExtendedBlockPredicate.CODEC, "{\"blocks\": \"minecraft:water\"}");
        // INLINE_CODEC reads a list in which every term must hold: water or lava, and not lava, so
        // water passes and lava fails.
        ExtendedBlockPredicate allOf = decode(ExtendedBlockPredicate.INLINE_CODEC, "[{\"blocks\": [\"minecraft:water\", \"minecraft:lava\"]}, {\"type\": \"enchiridion:inverted\", \"term\": {\"blocks\": \"minecraft:lava\"}}]");
        // any_of needs one term to hold: air, or lava through the default wrapper. So it fails on
        // water and passes on lava.
        ExtendedBlockPredicate anyOf = decode(ExtendedBlockPredicate.CODEC, "{\"type\": \"enchiridion:any_of\", \"terms\": [{\"blocks\": \"minecraft:air\"}, {\"type\": \"enchiridion:default\", \"predicate\": {\"blocks\": \"minecraft:lava\"}}]}");
        BlockPredicate state = decode(BlockPredicate.CODEC, "{\"type\": \"enchiridion:matching_block_state\", \"state\": {\"level\": \"0\"}}");
        // Expected results at water: bare true, allOf true, anyOf false, state true. The next line
        // asserts that lava gives the opposite of each.
        assertTrue(bare.matches(level, water) && allOf.matches(level, water) && !anyOf.matches(level, water) && state.test(level, water));
        assertFalse(bare.matches(level, lava) || allOf.matches(level, lava) || !anyOf.matches(level, lava) || state.test(level, lava));
    }
}
