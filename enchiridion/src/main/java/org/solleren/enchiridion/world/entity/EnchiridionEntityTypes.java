/*
 * Registers the whirlpool entity type through a deferred registry over the built-in entity type
 * registry.
 */
package org.solleren.enchiridion.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;

import org.solleren.enchiridion.registry.EnchiridionDeferredRegistry;
import org.solleren.enchiridion.registry.EnchiridionDeferredValue;

/**
 * The mod's entity types.
 */
public class EnchiridionEntityTypes {
    /**
     * Nothing in this registry exists until its registerContents() runs or WHIRLPOOL is first
     * read.
     */
    public static final EnchiridionDeferredRegistry<EntityType<?>> DEFERRED = EnchiridionDeferredRegistry.create(BuiltInRegistries.ENTITY_TYPE);

    /**
     * Spawned by the summon_whirlpool enchantment effect.
     */
    public static final EnchiridionDeferredValue<EntityType<?>, EntityType<Whirlpool>> WHIRLPOOL = DEFERRED.register("whirlpool", () -> new EntityType<>(Whirlpool::new));
}
