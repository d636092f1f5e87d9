/*
 * Sends a nested enchantment entity effect across a riding link. With the target VEHICLE it runs
 * the inner effect once on the entity being ridden; with PASSENGERS it runs it once for each
 * rider. Each run gets the redirected entity's own position as its origin and keeps the original
 * level, enchantment level and item.
 */
package org.solleren.enchiridion.world.item.enchantment.effect.entity;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.enchantment.EnchantedItemInUse;
import net.minecraft.world.item.enchantment.effects.EnchantmentEntityEffect;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.NonNull;

/**
 * Runs the wrapped effect on the entity's vehicle, or on each of its passengers, at that entity's
 * position. Nothing runs when there is no such entity.
 */
public record RidingEntityEffect(RidingTarget target, EnchantmentEntityEffect effect) implements EnchantmentEntityEffect {
    /**
     * target may be left out and then defaults to VEHICLE. The nested effect is required and can
     * be any entity effect, another riding effect included, so chains can reach a vehicle's
     * vehicle.
     */
    static final MapCodec<RidingEntityEffect> CODEC = RecordCodecBuilder.mapCodec(
            inst -> inst.group(
                            RidingTarget.CODEC.optionalFieldOf("target", RidingTarget.VEHICLE).forGetter(RidingEntityEffect::target),
                            EnchantmentEntityEffect.CODEC.fieldOf("effect").forGetter(RidingEntityEffect::effect)
                    )
                    .apply(inst, RidingEntityEffect::new)
    );

    @Override
    public void apply(@NonNull ServerLevel level, int enchantmentLevel, @NonNull EnchantedItemInUse item, @NonNull Entity entity, @NonNull Vec3 origin) {
        // The return after the vehicle branch keeps VEHICLE from also falling through to the
        // passenger loop.
        if (this.target == RidingTarget.VEHICLE) {
            if (entity.getVehicle() != null) {
                this.effect.apply(level, enchantmentLevel, item, entity.getVehicle(), entity.getVehicle().position());
            }
            return;
        }
        // A copy, so an effect that dismounts a passenger does not break the loop.
        for (Entity passenger : List.copyOf(entity.getPassengers())) {
            // With no passengers the copied list is empty and the effect never runs; passengers
            // that the effect mounts during the loop are not visited.
            this.effect.apply(level, enchantmentLevel, item, passenger, passenger.position());
        }
    }

    @Override
    public @NonNull MapCodec<? extends EnchantmentEntityEffect> codec() {
        return CODEC;
    }

    public enum RidingTarget implements StringRepresentable {
        VEHICLE("vehicle"),
        PASSENGERS("passengers");

        /**
         * Data names the target as "vehicle" or "passengers".
         */
        public static final Codec<RidingTarget> CODEC = StringRepresentable.fromEnum(RidingTarget::values);
        private final String name;

        RidingTarget(String name) {
            this.name = name;
        }

        @Override
        public @NonNull String getSerializedName() {
            return this.name;
        }
    }
}
