/*
 * Registers the codecs of the armor stand and player subpredicates into the built-in entity
 * subpredicate type registry through a deferred registry, under the ids "armor_stand" and
 * "player". Each entry supplies the record's static CODEC through a supplier. The typed deferred
 * value keeps the concrete codec type for callers.
 */
package org.solleren.enchiridion.world.entity.subpredicate;

import com.mojang.serialization.MapCodec;

import net.minecraft.advancements.criterion.EntitySubPredicate;
import net.minecraft.core.registries.BuiltInRegistries;

import org.solleren.enchiridion.registry.EnchiridionDeferredRegistry;
import org.solleren.enchiridion.registry.EnchiridionDeferredValue;

public class EnchiridionEntitySubPredicateTypes {
    public static final EnchiridionDeferredRegistry<MapCodec<? extends EntitySubPredicate>> DEFERRED = EnchiridionDeferredRegistry.create(
            BuiltInRegistries.ENTITY_SUB_PREDICATE_TYPE);

    public static final EnchiridionDeferredValue<MapCodec<? extends EntitySubPredicate>, MapCodec<ArmorStandSubPredicate>> ARMOR_STAND = DEFERRED.register(
            "armor_stand", () -> ArmorStandSubPredicate.CODEC);

    public static final EnchiridionDeferredValue<MapCodec<? extends EntitySubPredicate>, MapCodec<PlayerSubPredicate>> PLAYER = DEFERRED.register(
            "player", () -> PlayerSubPredicate.CODEC);
}
