/*
 * Declares the mod's entity attributes as entries of a deferred registry bound to the game's
 * attribute registry. Each Attribute is created inside a supplier handed to register, so it is
 * built when that supplier is called rather than when this class loads.
 */
package org.solleren.enchiridion.world.item.enchantment.effect.entity.attributes;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.ai.attributes.Attribute;

import org.solleren.enchiridion.registry.EnchiridionDeferredRegistry;
import org.solleren.enchiridion.registry.EnchiridionDeferredValue;

/**
 * The mod's entity attributes, given to every living entity. The two multipliers default to 1,
 * the rest to 0.
 */
public class EnchiridionAttributes {
    /**
     * Every entry below is registered through this holder, under the attribute registry.
     */
    public static final EnchiridionDeferredRegistry<Attribute> DEFERRED = EnchiridionDeferredRegistry.create(BuiltInRegistries.ATTRIBUTE);

    public static final EnchiridionDeferredValue<Attribute, Attribute> CLIMB_TIME = DEFERRED.register("climb_time", () -> new Attribute(0.0));
    public static final EnchiridionDeferredValue<Attribute, Attribute> CLIMB_SPEED = DEFERRED.register("climb_speed", () -> new Attribute(0.0));
    /**
     * A default of 1 is neutral for a multiplier, since a value times 1 is unchanged.
     */
    public static final EnchiridionDeferredValue<Attribute, Attribute> FRICTION_MULTIPLIER = DEFERRED.register("friction_multiplier", () -> new Attribute(1.0));
    public static final EnchiridionDeferredValue<Attribute, Attribute> COYOTE_TIME = DEFERRED.register("coyote_time", () -> new Attribute(0.0));
    public static final EnchiridionDeferredValue<Attribute, Attribute> SPRINT_JUMP_SPEED_MULTIPLIER = DEFERRED.register("sprint_jump_speed_multiplier", () -> new Attribute(1.0));
}
