/*
 * Sets up a deferred registry bound to the built-in criterion trigger type registry and registers
 * two advancement triggers in it, each under its own name and built from its constructor
 * reference. Other code reaches a trigger instance through the deferred value's get().
 */
package org.solleren.enchiridion.advancements.criterion;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.core.registries.BuiltInRegistries;

import org.solleren.enchiridion.registry.EnchiridionDeferredRegistry;
import org.solleren.enchiridion.registry.EnchiridionDeferredValue;

public class EnchiridionCriteriaTriggers {
  public static final EnchiridionDeferredRegistry<CriterionTrigger<?>> DEFERRED =
    EnchiridionDeferredRegistry.create(BuiltInRegistries.TRIGGER_TYPES);

  public static final EnchiridionDeferredValue<CriterionTrigger<?>, LevelledUpEnchantmentTrigger> LEVELLED_UP_ENCHANTMENT =
    DEFERRED.register("levelled_up_enchantment", LevelledUpEnchantmentTrigger::new);
  public static final EnchiridionDeferredValue<CriterionTrigger<?>, ObtainedItemTrigger> OBTAINED_ITEM =
    DEFERRED.register("obtained_item", ObtainedItemTrigger::new);
}
