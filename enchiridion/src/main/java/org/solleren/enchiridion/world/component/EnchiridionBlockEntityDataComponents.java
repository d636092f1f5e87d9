/*
 * Declares a single block-entity data component that maps integer slot indices to
 * enchantment-category registry keys. No persistent codec is given, so it only travels over the
 * network.
 */
package org.solleren.enchiridion.world.component;

import it.unimi.dsi.fastutil.ints.Int2ObjectArrayMap;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.ResourceKey;

import org.solleren.enchiridion.registry.EnchiridionDeferredValue;
import org.solleren.enchiridion.registry.EnchiridionRegistries;
import org.solleren.enchiridion.world.item.enchantment.category.EnchantmentCategory;

public class EnchiridionBlockEntityDataComponents {
    /**
     * Slot indices are written as var-ints and values as keys of the enchantment-category
     * registry. The decoder rebuilds the map as an Int2ObjectArrayMap, which does linear lookups.
     */
    public static final EnchiridionDeferredValue<DataComponentType<?>, DataComponentType<Int2ObjectArrayMap<ResourceKey<EnchantmentCategory>>>> ENCHANTMENT_CATEGORY_IN_SLOTS = EnchiridionDataComponents.register(
            "enchantment_categories_in_slots",
            builder -> builder
                    .networkSynchronized(
                            ByteBufCodecs.map(Int2ObjectArrayMap::new, ByteBufCodecs.VAR_INT, ResourceKey.streamCodec(EnchiridionRegistries.ENCHANTMENT_CATEGORY))
                    ).cacheEncoding()
    );

    /**
     * This method has no body. Calling it loads the class, whose static initializer queues the
     * field above in the shared deferred registry.
     */
    public static void init() {}
}
