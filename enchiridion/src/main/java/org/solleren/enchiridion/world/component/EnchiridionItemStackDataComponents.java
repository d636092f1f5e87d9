/*
 * Declares item stack data components, queued through the shared helper. Default ammo and the
 * model override have only network codecs, so they are not saved with the stack. The others also
 * get save codecs. Item charges convert both codecs' output into an Object2IntArrayMap, and the
 * offhand flag carries no data. init() only triggers class loading so the static fields are
 * queued.
 */
package org.solleren.enchiridion.world.component;

import com.mojang.serialization.Codec;

import it.unimi.dsi.fastutil.objects.Object2IntArrayMap;
import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.util.function.Function;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Unit;

import org.solleren.enchiridion.registry.EnchiridionDeferredValue;
import org.solleren.enchiridion.world.item.component.DefaultAmmo;
import org.solleren.enchiridion.world.item.component.EnchantmentCategoryLimits;
import org.solleren.enchiridion.world.item.component.ItemEnchantmentCategories;

public class EnchiridionItemStackDataComponents {
    /**
     * This is network-only. The stream codec comes from DefaultAmmo, and the value is not written
     * when the stack is saved.
     */
    public static final EnchiridionDeferredValue<DataComponentType<?>, DataComponentType<DefaultAmmo>> DEFAULT_AMMO = EnchiridionDataComponents.register(
            "default_ammo",
            builder -> builder
                    .networkSynchronized(
                            DefaultAmmo.STREAM_CODEC
                    )
                    .cacheEncoding()
    );
    /**
     * This is read by EnchantingPowerPredicate, which treats a missing value as 0.0. Neither codec
     * limits the range.
     */
    public static final EnchiridionDeferredValue<DataComponentType<?>, DataComponentType<Double>> ENCHANTING_POWER = EnchiridionDataComponents.register(
            "enchanting_power",
            builder -> builder
                    .persistent(Codec.DOUBLE)
                    .networkSynchronized(
                            ByteBufCodecs.DOUBLE
                    )
                    .cacheEncoding()
    );
    /**
     * This holds only an identifier and has no save codec, so it is lost when the stack is
     * serialized to disk.
     */
    public static final EnchiridionDeferredValue<DataComponentType<?>, DataComponentType<Identifier>> ENCHANTMENT_ITEM_MODEL_OVERRIDE = EnchiridionDataComponents.register(
            "enchantment_item_model_override",
            builder -> builder
                    .networkSynchronized(
                            Identifier.STREAM_CODEC
                    )
                    .cacheEncoding()
    );
    /**
     * These categories are read by EnchantmentCategoriesPredicate, which falls back to
     * ItemEnchantmentCategories.EMPTY when the component is absent.
     */
    public static final EnchiridionDeferredValue<DataComponentType<?>, DataComponentType<ItemEnchantmentCategories>> ENCHANTMENT_CATEGORIES = EnchiridionDataComponents.register(
            "enchantment_categories",
            builder -> builder
                    .persistent(ItemEnchantmentCategories.CODEC)
                    .networkSynchronized(
                            ItemEnchantmentCategories.STREAM_CODEC
                    )
                    .cacheEncoding()
    );
    /**
     * Both codecs come from EnchantmentCategoryLimits, so its format is defined there.
     */
    public static final EnchiridionDeferredValue<DataComponentType<?>, DataComponentType<EnchantmentCategoryLimits>> ENCHANTMENT_CATEGORY_LIMITS = EnchiridionDataComponents.register(
            "enchantment_category_limits",
            builder -> builder
                    .persistent(EnchantmentCategoryLimits.CODEC)
                    .networkSynchronized(
                            EnchantmentCategoryLimits.STREAM_CODEC
                    )
                    .cacheEncoding()
    );
    /**
     * On load, xmap wraps the decoded map in an Object2IntArrayMap. On save, identity works
     * because that array map already is an Object2IntMap. Over the network, counts are var-ints:
     * one id mapped to 3 is written as size 1, the id, then var-int 3.
     */
    public static final EnchiridionDeferredValue<DataComponentType<?>, DataComponentType<Object2IntMap<Identifier>>> ITEM_CHARGES = EnchiridionDataComponents.register(
            "item_charges",
            builder -> builder
                    .persistent(
                            Codec.unboundedMap(Identifier.CODEC, Codec.INT).xmap(Object2IntArrayMap::new, Function.identity())
                    )
                    .networkSynchronized(
                            ByteBufCodecs.map(Object2IntArrayMap::new, Identifier.STREAM_CODEC, ByteBufCodecs.VAR_INT)
                    )
                    .cacheEncoding()
    );
    /**
     * StreamCodec.unit writes no bytes and always decodes Unit.INSTANCE, so only the component's
     * presence is sent.
     */
    public static final EnchiridionDeferredValue<DataComponentType<?>, DataComponentType<Unit>> RETURN_TO_OFFHAND = EnchiridionDataComponents.register(
            "return_to_offhand",
            builder -> builder
                    .persistent(Unit.CODEC)
                    .networkSynchronized(
                            StreamCodec.unit(Unit.INSTANCE)
                    )
                    .cacheEncoding()
    );

    /**
     * This method has no body. Calling it loads the class so the fields above are queued.
     */
    public static void init() {}
}
