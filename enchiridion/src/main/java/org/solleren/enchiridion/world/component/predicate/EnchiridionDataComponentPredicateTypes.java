/*
 * Registers the three custom item predicate types under their ids, in a deferred registry bound to
 * the built-in predicate-type registry.
 */
package org.solleren.enchiridion.world.component.predicate;

import net.minecraft.core.component.predicates.DataComponentPredicate;
import net.minecraft.core.registries.BuiltInRegistries;

import org.solleren.enchiridion.registry.EnchiridionDeferredRegistry;
import org.solleren.enchiridion.registry.EnchiridionDeferredValue;

public class EnchiridionDataComponentPredicateTypes {
    /**
     * Entries queued here are only registered once this registry's contents are registered.
     */
    public static final EnchiridionDeferredRegistry<DataComponentPredicate.Type<?>> DEFERRED = EnchiridionDeferredRegistry.create(BuiltInRegistries.DATA_COMPONENT_PREDICATE_TYPE);

    /**
     * Each supplier returns the predicate's static TYPE, so the registered entry and that field
     * are the same instance.
     */
    public static final EnchiridionDeferredValue<DataComponentPredicate.Type<?>, DataComponentPredicate.Type<EnchantingPowerPredicate>> ENCHANTING_POWER = DEFERRED.register(
            "enchanting_power",
            () -> EnchantingPowerPredicate.TYPE
    );

    public static final EnchiridionDeferredValue<DataComponentPredicate.Type<?>, DataComponentPredicate.Type<EnchantmentCategoriesPredicate>> ENCHANTMENT_CATEGORIES = DEFERRED.register(
            "enchantment_categories",
            () -> EnchantmentCategoriesPredicate.TYPE
    );

    public static final EnchiridionDeferredValue<DataComponentPredicate.Type<?>, DataComponentPredicate.Type<ItemChargesPredicate>> ITEM_CHARGES = DEFERRED.register(
            "item_charges",
            () -> ItemChargesPredicate.TYPE
    );
}
