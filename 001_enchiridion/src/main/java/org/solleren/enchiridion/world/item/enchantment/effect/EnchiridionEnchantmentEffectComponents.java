package org.solleren.enchiridion.world.item.enchantment.effect;

import java.util.List;
import java.util.function.UnaryOperator;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;

import org.solleren.enchiridion.registry.EnchiridionDeferredRegistry;
import org.solleren.enchiridion.registry.EnchiridionDeferredValue;

/**
 * The mod's enchantment effect components: the keys an enchantment's "effects" map may hold
 * besides the game's own.
 */
public class EnchiridionEnchantmentEffectComponents {
    public static final EnchiridionDeferredRegistry<DataComponentType<?>> DEFERRED = EnchiridionDeferredRegistry.create(BuiltInRegistries.ENCHANTMENT_EFFECT_COMPONENT_TYPE);

    /**
     * Effects run when the holder's attack hits an entity; each runs on its own side.
     */
    public static final EnchiridionDeferredValue<DataComponentType<?>, DataComponentType<List<ConditionalSidedEnchantmentEntityEffect>>> HIT_ATTACK = register(
            "hit_attack", builder -> builder.persistent(ConditionalSidedEnchantmentEntityEffect.CODEC.listOf())
    );
    /**
     * Effects run when the holder's attack hits nothing.
     */
    public static final EnchiridionDeferredValue<DataComponentType<?>, DataComponentType<List<ConditionalSidedEnchantmentEntityEffect>>> MISSED_ATTACK = register(
            "missed_attack", builder -> builder.persistent(ConditionalSidedEnchantmentEntityEffect.CODEC.listOf())
    );
    /**
     * The named charge counts the enchanted item is seeded with.
     */
    public static final EnchiridionDeferredValue<DataComponentType<?>, DataComponentType<List<ItemChargesEffect>>> CHARGES = register(
            "charges", builder -> builder.persistent(ItemChargesEffect.CODEC.listOf())
    );

    private static <T> EnchiridionDeferredValue<DataComponentType<?>, DataComponentType<T>> register(String path, UnaryOperator<DataComponentType.Builder<T>> builder) {
        return DEFERRED.register(path, () -> builder.apply(DataComponentType.builder()).build());
    }
}
