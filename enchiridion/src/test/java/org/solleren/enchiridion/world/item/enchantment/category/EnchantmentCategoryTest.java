/*
 * Checks the enchantment category registry loaded from data, how a category limit refuses
 * enchantments, and how category components survive saving and network sync. The helper decoders
 * and lookups all use the server's registry access, set once before the tests. Lookups fail the
 * test at once when a name is missing.
 */
package org.solleren.enchiridion.world.item.enchantment.category;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import host.Launcher;
import io.netty.buffer.Unpooled;
import it.unimi.dsi.fastutil.objects.Object2IntArrayMap;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;
import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.RegistryOps;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.solleren.enchiridion.Enchiridion;
import org.solleren.enchiridion.registry.EnchiridionRegistries;
import org.solleren.enchiridion.world.component.EnchiridionItemStackDataComponents;
import org.solleren.enchiridion.world.item.component.EnchantmentCategoryLimits;
import org.solleren.enchiridion.world.item.component.ItemEnchantmentCategories;

class EnchantmentCategoryTest {
    static RegistryAccess registries;

    @BeforeAll
    static void boot() {
        Launcher.boot();
        registries = Launcher.server().registryAccess();
    }

    /**
     * Registry-aware ops are needed because the JSON names categories and enchantments by id,
     * which must resolve against the registries.
     */
    static <T> T decode(Codec<T> codec, String json) {
        return codec.parse(RegistryOps.create(JsonOps.INSTANCE, registries), JsonParser.parseString(json)).getOrThrow();
    }

    static Holder<Enchantment> enchantment(String name) {
        return registries.lookupOrThrow(Registries.ENCHANTMENT).get(Identifier.withDefaultNamespace(name)).orElseThrow();
    }

    static Holder<EnchantmentCategory> category(String name) {
        return registries.lookupOrThrow(EnchiridionRegistries.ENCHANTMENT_CATEGORY).get(Enchiridion.id(name)).orElseThrow();
    }

    @Test
    void theRegistryHoldsTheFiveCategoriesFromData() {
        Registry<EnchantmentCategory> categories = registries.lookupOrThrow(EnchiridionRegistries.ENCHANTMENT_CATEGORY);
        // Data defines exactly five categories, and curse has priority 5.
        assertEquals(5, categories.size());
        EnchantmentCategory curse = categories.getValue(EnchiridionEnchantmentCategories.CURSE);
        assertEquals(5, curse.priority());
        assertEquals(0xFF5555, curse.visuals().textColor().getValue());
        assertEquals(0xAA0000, curse.visuals().bookColor().getValue());
        EnchantmentCategory primary = categories.getValue(EnchiridionEnchantmentCategories.PRIMARY);
        // Primary defines one colour used for both text and book, so the two values compare equal.
        assertEquals(primary.visuals().textColor(), primary.visuals().bookColor());
        assertTrue(primary.enchantments().contains(enchantment("sharpness")));
        // Sharpness belongs to primary alone, so the helper returns that single category.
        assertEquals(List.of(category("primary")), EnchantmentCategoryHelper.getAllEnchantmentCategories(registries, enchantment("sharpness")));
    }

    @Test
    void aLimitRefusesOneMoreOfItsCategoryOnly() {
        // The limit allows one primary enchantment, and the item already carries sharpness in
        // primary.
        EnchantmentCategoryLimits limits = decode(EnchantmentCategoryLimits.CODEC, "{\"enchiridion:primary\": 1}");
        ItemEnchantmentCategories.Mutable mutable = new ItemEnchantmentCategories.Mutable(ItemEnchantmentCategories.EMPTY);
        mutable.add(category("primary"), enchantment("sharpness"));
        ItemEnchantmentCategories categories = mutable.toImmutable();
        DataComponentType<ItemEnchantments> type = DataComponents.ENCHANTMENTS;
        // Efficiency would be a second primary enchantment, so it hits the limit. Sharpness is
        // already counted, so adding it again does not. Secondary has no limit in this map, so
        // unbreaking passes.
        assertTrue(EnchantmentCategoryHelper.isCategoryLimitReached(category("primary"), type, categories, limits, enchantment("efficiency")));
        assertFalse(EnchantmentCategoryHelper.isCategoryLimitReached(category("primary"), type, categories, limits, enchantment("sharpness")));
        assertFalse(EnchantmentCategoryHelper.isCategoryLimitReached(category("secondary"), type, categories, limits, enchantment("unbreaking")));
    }

    @Test
    void componentsRoundTripAndBooksStackToSixteen() {
        ItemStack book = new ItemStack(Items.ENCHANTED_BOOK);
        // An enchanted book reports a maximum stack size of 16.
        assertEquals(16, book.getMaxStackSize());
        Object2IntOpenHashMap<Holder<Enchantment>> levels = new Object2IntOpenHashMap<>();
        levels.put(enchantment("sharpness"), 3);
        book.set(DataComponents.STORED_ENCHANTMENTS, new ItemEnchantments(levels));
        book.set(EnchiridionItemStackDataComponents.ENCHANTMENT_CATEGORIES.get(), decode(ItemEnchantmentCategories.CODEC, "{\"enchiridion:primary\": [\"minecraft:sharpness\"]}"));
        book.set(EnchiridionItemStackDataComponents.ENCHANTMENT_CATEGORY_LIMITS.get(), decode(EnchantmentCategoryLimits.CODEC, "{\"enchiridion:primary\": 2}"));
        Object2IntArrayMap<Identifier> charges = new Object2IntArrayMap<>();
        charges.put(Enchiridion.id("charge"), 4);
        book.set(EnchiridionItemStackDataComponents.ITEM_CHARGES.get(), charges);

        RegistryOps<com.google.gson.JsonElement> ops = RegistryOps.create(JsonOps.INSTANCE, registries);
        // Encodes the book to JSON and parses it back, giving the stack as it would be after
        // saving and loading.
        ItemStack saved = ItemStack.CODEC.parse(ops, ItemStack.CODEC.encodeStart(ops, book).getOrThrow()).getOrThrow();
        // The stream codec writes to a buffer and reads back in the same order, as it would over
        // the network.
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), registries);
        ItemStack.STREAM_CODEC.encode(buf, book);
        ItemStack synced = ItemStack.STREAM_CODEC.decode(buf);
        for (ItemStack copy : List.of(saved, synced)) {
            for (DataComponentType<?> type : List.of(DataComponents.STORED_ENCHANTMENTS, EnchiridionItemStackDataComponents.ENCHANTMENT_CATEGORIES.get(),
                    EnchiridionItemStackDataComponents.ENCHANTMENT_CATEGORY_LIMITS.get(), EnchiridionItemStackDataComponents.ITEM_CHARGES.get())) {
                // The cast to Object picks the equality overload that works on component values of
                // any type; the component type names the failing case.
                assertEquals((Object) book.get(type), copy.get(type), type.toString());
            }
        }
        // The first category comes from the stored enchantments on the loaded copy, not from the
        // live book.
        assertEquals(List.of(category("primary")), EnchantmentCategoryHelper.getFirstEnchantmentCategoryForItemStack(saved).stream().toList());
    }
}
