/*
 * Declares the mod's particle types as deferred entries in the built-in particle type registry.
 * Each supplier runs only when the deferred registry performs registration, and the returned
 * handles give the registered type afterwards.
 */
package org.solleren.enchiridion.world.particle;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

import org.jspecify.annotations.NonNull;
import org.solleren.enchiridion.registry.EnchiridionDeferredRegistry;
import org.solleren.enchiridion.registry.EnchiridionDeferredValue;

public class EnchiridionParticleTypes {

    public static final EnchiridionDeferredRegistry<ParticleType<?>> DEFERRED = EnchiridionDeferredRegistry.create(BuiltInRegistries.PARTICLE_TYPE);

    /**
     * Anonymous type passing false for the limiter override; it returns the option record's codecs
     * so the game can decode and sync the category and color.
     */
    public static final EnchiridionDeferredValue<ParticleType<?>, ParticleType<CategoryColorEnchantParticleOptions>> CATEGORY_COLOR_ENCHANT = DEFERRED.register("category_color_enchant", () -> new ParticleType<>(false) {
        @Override
        public @NonNull MapCodec<CategoryColorEnchantParticleOptions> codec() {
            return CategoryColorEnchantParticleOptions.CODEC;
        }

        @Override
        public @NonNull StreamCodec<? super RegistryFriendlyByteBuf, CategoryColorEnchantParticleOptions> streamCodec() {
            return CategoryColorEnchantParticleOptions.STREAM_CODEC;
        }
    });

    /**
     * Passes true to override the particle limiter, while frost below passes false.
     */
    public static final EnchiridionDeferredValue<ParticleType<?>, SimpleParticleType> ENCHANTED_SWEEP_ATTACK = DEFERRED.register("enchanted_sweep_attack", () -> new EnchiridionSimpleParticleType(true));

    public static final EnchiridionDeferredValue<ParticleType<?>, SimpleParticleType> FROST = DEFERRED.register("frost", () -> new EnchiridionSimpleParticleType(false));

}
