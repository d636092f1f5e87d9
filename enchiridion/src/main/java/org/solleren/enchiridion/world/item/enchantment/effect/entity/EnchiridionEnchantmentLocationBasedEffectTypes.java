/*
 * Registers the same codecs, under the same ids, into the built-in location-based enchantment
 * effect type registry, so these effects can also be used where enchantment data expects a
 * location-based effect. This compiles because each of these entity effects is also a
 * location-based effect, so its codec fits the wider wildcard type. The ids are the same as in the
 * entity effect types class, but the two registries are separate, so they don't clash. Adding an
 * effect to one class without the other makes it usable in only one kind of slot.
 */
package org.solleren.enchiridion.world.item.enchantment.effect.entity;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.enchantment.effects.EnchantmentLocationBasedEffect;

import org.solleren.enchiridion.registry.EnchiridionDeferredRegistry;
import org.solleren.enchiridion.registry.EnchiridionDeferredValue;

public class EnchiridionEnchantmentLocationBasedEffectTypes {
    /**
     * As in the entity effect types, DEFERRED has to be declared before the entries that register
     * into it, because static fields initialise in the order they appear.
     */
    public static final EnchiridionDeferredRegistry<MapCodec<? extends EnchantmentLocationBasedEffect>> DEFERRED = EnchiridionDeferredRegistry.create(BuiltInRegistries.ENCHANTMENT_LOCATION_BASED_EFFECT_TYPE);

    /**
     * Each codec object is the same instance that is registered as an entity effect type, so both
     * registries decode to the same record class.
     */
    public static final EnchiridionDeferredValue<MapCodec<? extends EnchantmentLocationBasedEffect>, MapCodec<ApplyCooldownEffect>> APPLY_COOLDOWN = DEFERRED.register("apply_cooldown", () -> ApplyCooldownEffect.CODEC);
    public static final EnchiridionDeferredValue<MapCodec<? extends EnchantmentLocationBasedEffect>, MapCodec<ApplyInvulnerableTimeEffect>> APPLY_INVULNERABLE_TIME = DEFERRED.register("apply_invulnerable_time", () -> ApplyInvulnerableTimeEffect.CODEC);
    public static final EnchiridionDeferredValue<MapCodec<? extends EnchantmentLocationBasedEffect>, MapCodec<AreaEffect>> AREA = DEFERRED.register("area", () -> AreaEffect.CODEC);
    public static final EnchiridionDeferredValue<MapCodec<? extends EnchantmentLocationBasedEffect>, MapCodec<DamageBasedOnItemEffect>> DAMAGE_BASED_ON_ITEM = DEFERRED.register("damage_based_on_item", () -> DamageBasedOnItemEffect.CODEC);
    public static final EnchiridionDeferredValue<MapCodec<? extends EnchantmentLocationBasedEffect>, MapCodec<ExtinguishEffect>> EXTINGUISH = DEFERRED.register("extinguish", () -> ExtinguishEffect.CODEC);
    public static final EnchiridionDeferredValue<MapCodec<? extends EnchantmentLocationBasedEffect>, MapCodec<FreezeEffect>> FREEZE = DEFERRED.register("freeze", () -> FreezeEffect.CODEC);
    public static final EnchiridionDeferredValue<MapCodec<? extends EnchantmentLocationBasedEffect>, MapCodec<LocatedAtEntityEffect>> LOCATED_AT_ENTITY = DEFERRED.register("located_at_entity", () -> LocatedAtEntityEffect.CODEC);
    public static final EnchiridionDeferredValue<MapCodec<? extends EnchantmentLocationBasedEffect>, MapCodec<MultipleOfEffect>> MULTIPLE_OF = DEFERRED.register("multiple_of", () -> MultipleOfEffect.CODEC);
    public static final EnchiridionDeferredValue<MapCodec<? extends EnchantmentLocationBasedEffect>, MapCodec<RaycastReplaceDiskEffect>> RAYCAST_REPLACE_DISK = DEFERRED.register("raycast_replace_disk", () -> RaycastReplaceDiskEffect.CODEC);
    public static final EnchiridionDeferredValue<MapCodec<? extends EnchantmentLocationBasedEffect>, MapCodec<RidingEntityEffect>> RIDING_ENTITY = DEFERRED.register("riding_entity", () -> RidingEntityEffect.CODEC);
    public static final EnchiridionDeferredValue<MapCodec<? extends EnchantmentLocationBasedEffect>, MapCodec<SetItemChargesEffect>> SET_ITEM_CHARGES = DEFERRED.register("set_item_charges", () -> SetItemChargesEffect.CODEC);
    public static final EnchiridionDeferredValue<MapCodec<? extends EnchantmentLocationBasedEffect>, MapCodec<ShieldDisableEffect>> SHIELD_DISABLE = DEFERRED.register("shield_disable", () -> ShieldDisableEffect.CODEC);
    public static final EnchiridionDeferredValue<MapCodec<? extends EnchantmentLocationBasedEffect>, MapCodec<SummonWhirlpoolEffect>> SUMMON_WHIRLPOOL = DEFERRED.register("summon_whirlpool", () -> SummonWhirlpoolEffect.CODEC);
}
