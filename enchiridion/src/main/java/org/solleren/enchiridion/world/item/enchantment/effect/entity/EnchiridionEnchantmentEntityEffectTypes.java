/*
 * Gathers the codecs of this package's entity effects into a deferred registry tied to the
 * built-in enchantment entity effect type registry, each under its own path id. Registering a
 * codec there is what lets enchantment data name one of these effects, and lets an effect's
 * codec() be looked up when the effect is written back out. Each entry passes the effect's static
 * CODEC through a supplier. The second type parameter of each value keeps the concrete codec type,
 * so callers get a typed codec back.
 */
package org.solleren.enchiridion.world.item.enchantment.effect.entity;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.enchantment.effects.EnchantmentEntityEffect;

import org.solleren.enchiridion.registry.EnchiridionDeferredRegistry;
import org.solleren.enchiridion.registry.EnchiridionDeferredValue;

public class EnchiridionEnchantmentEntityEffectTypes {
    /**
     * Static fields initialise in the order they are declared, so DEFERRED must stay above the
     * entries. An entry placed before it would call register on null.
     */
    public static final EnchiridionDeferredRegistry<MapCodec<? extends EnchantmentEntityEffect>> DEFERRED = EnchiridionDeferredRegistry.create(BuiltInRegistries.ENCHANTMENT_ENTITY_EFFECT_TYPE);

    /**
     * Each string becomes the effect type's name in enchantment data and must be unique within
     * this registry. Renaming one breaks existing data that uses the old name.
     */
    public static final EnchiridionDeferredValue<MapCodec<? extends EnchantmentEntityEffect>, MapCodec<ApplyCooldownEffect>> APPLY_COOLDOWN = DEFERRED.register("apply_cooldown", () -> ApplyCooldownEffect.CODEC);
    public static final EnchiridionDeferredValue<MapCodec<? extends EnchantmentEntityEffect>, MapCodec<ApplyInvulnerableTimeEffect>> APPLY_INVULNERABLE_TIME = DEFERRED.register("apply_invulnerable_time", () -> ApplyInvulnerableTimeEffect.CODEC);
    public static final EnchiridionDeferredValue<MapCodec<? extends EnchantmentEntityEffect>, MapCodec<AreaEffect>> AREA = DEFERRED.register("area", () -> AreaEffect.CODEC);
    public static final EnchiridionDeferredValue<MapCodec<? extends EnchantmentEntityEffect>, MapCodec<DamageBasedOnItemEffect>> DAMAGE_BASED_ON_ITEM = DEFERRED.register("damage_based_on_item", () -> DamageBasedOnItemEffect.CODEC);
    public static final EnchiridionDeferredValue<MapCodec<? extends EnchantmentEntityEffect>, MapCodec<ExtinguishEffect>> EXTINGUISH = DEFERRED.register("extinguish", () -> ExtinguishEffect.CODEC);
    public static final EnchiridionDeferredValue<MapCodec<? extends EnchantmentEntityEffect>, MapCodec<FreezeEffect>> FREEZE = DEFERRED.register("freeze", () -> FreezeEffect.CODEC);
    public static final EnchiridionDeferredValue<MapCodec<? extends EnchantmentEntityEffect>, MapCodec<LocatedAtEntityEffect>> LOCATED_AT_ENTITY = DEFERRED.register("located_at_entity", () -> LocatedAtEntityEffect.CODEC);
    public static final EnchiridionDeferredValue<MapCodec<? extends EnchantmentEntityEffect>, MapCodec<MultipleOfEffect>> MULTIPLE_OF = DEFERRED.register("multiple_of", () -> MultipleOfEffect.CODEC);
    public static final EnchiridionDeferredValue<MapCodec<? extends EnchantmentEntityEffect>, MapCodec<RaycastReplaceDiskEffect>> RAYCAST_REPLACE_DISK = DEFERRED.register("raycast_replace_disk", () -> RaycastReplaceDiskEffect.CODEC);
    public static final EnchiridionDeferredValue<MapCodec<? extends EnchantmentEntityEffect>, MapCodec<RidingEntityEffect>> RIDING_ENTITY = DEFERRED.register("riding_entity", () -> RidingEntityEffect.CODEC);
    public static final EnchiridionDeferredValue<MapCodec<? extends EnchantmentEntityEffect>, MapCodec<SetItemChargesEffect>> SET_ITEM_CHARGES = DEFERRED.register("set_item_charges", () -> SetItemChargesEffect.CODEC);
    public static final EnchiridionDeferredValue<MapCodec<? extends EnchantmentEntityEffect>, MapCodec<ShieldDisableEffect>> SHIELD_DISABLE = DEFERRED.register("shield_disable", () -> ShieldDisableEffect.CODEC);
    public static final EnchiridionDeferredValue<MapCodec<? extends EnchantmentEntityEffect>, MapCodec<SummonWhirlpoolEffect>> SUMMON_WHIRLPOOL = DEFERRED.register("summon_whirlpool", () -> SummonWhirlpoolEffect.CODEC);
}
