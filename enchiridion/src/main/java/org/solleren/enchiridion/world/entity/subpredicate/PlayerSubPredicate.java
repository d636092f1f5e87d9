/*
 * Matches players against up to three optional numeric ranges: saturation, food level and attack
 * strength. Attack strength is read through a duck interface that the player is cast to.
 * Non-players never match, and an absent range imposes no constraint, so a predicate with all
 * three ranges empty matches any player. The map codec maps the ranges to "attack_strength",
 * "food_level" and "saturation_level". The nested builder fills the same optional fields for
 * predicates built in code.
 */
package org.solleren.enchiridion.world.entity.subpredicate;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.advancements.criterion.EntitySubPredicate;
import net.minecraft.advancements.predicates.MinMaxBounds;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.NonNull;
import org.jspecify.annotations.Nullable;
import org.solleren.enchiridion.duck.Duck_PlayerAttackStrength;

public record PlayerSubPredicate(Optional<MinMaxBounds.Doubles> attackStrength, Optional<MinMaxBounds.Ints> foodLevel, Optional<MinMaxBounds.Doubles> saturationLevel) implements EntitySubPredicate {
    static final MapCodec<PlayerSubPredicate> CODEC = RecordCodecBuilder.mapCodec(
            instance -> instance.group(MinMaxBounds.Doubles.CODEC.optionalFieldOf("attack_strength").forGetter(PlayerSubPredicate::attackStrength),
                    MinMaxBounds.Ints.CODEC.optionalFieldOf("food_level").forGetter(PlayerSubPredicate::foodLevel),
                    MinMaxBounds.Doubles.CODEC.optionalFieldOf("saturation_level").forGetter(PlayerSubPredicate::saturationLevel)
            ).apply(instance, PlayerSubPredicate::new));

    @Override
    public boolean matches(@NonNull Entity entity, @NonNull ServerLevel level, @Nullable Vec3 position) {
        if (entity instanceof Player player) {
            // Checks run in a fixed order: saturation, then food level, then attack strength. The
            // first range that fails returns false. For example, a food range with minimum 10
            // rejects a player at food 6 before attack strength is ever read.
            if (this.saturationLevel.isPresent() && !this.saturationLevel.get().matches(player.getFoodData().getSaturationLevel())) {
                return false;
            } else if (this.foodLevel.isPresent() && !this.foodLevel.get().matches(player.getFoodData().getFoodLevel())) {
                return false;
            } else {
                // The cast requires the player object to implement Duck_PlayerAttackStrength,
                // otherwise it throws ClassCastException. An absent attack strength range leaves
                // the result true.
                return this.attackStrength.map(minMaxBounds -> minMaxBounds.matches(((Duck_PlayerAttackStrength) player).enchiridion$getAttackStrength())).orElse(true);
            }
        }
        return false;
    }

    @Override
    public @NonNull MapCodec<PlayerSubPredicate> codec() {
        return CODEC;
    }

    public static class Builder {
        /**
         * All three fields start empty, and each setter wraps its bound in Optional.of. Only the
         * ranges set before build constrain the match, and setting one twice keeps the last bound.
         */
        private Optional<MinMaxBounds.Doubles> attackStrength = Optional.empty();
        private Optional<MinMaxBounds.Ints> foodLevel = Optional.empty();
        private Optional<MinMaxBounds.Doubles> saturationLevel = Optional.empty();

        protected Builder() {

        }

        public static Builder builder() {
            return new Builder();
        }

        public Builder attackStrength(MinMaxBounds.Doubles attackStrength) {
            this.attackStrength = Optional.of(attackStrength);
            return this;
        }

        public Builder foodLevel(MinMaxBounds.Ints foodLevel) {
            this.foodLevel = Optional.of(foodLevel);
            return this;
        }

        public Builder saturationLevel(MinMaxBounds.Doubles saturationLevel) {
            this.saturationLevel = Optional.of(saturationLevel);
            return this;
        }

        public PlayerSubPredicate build() {
            return new PlayerSubPredicate(this.attackStrength, this.foodLevel, this.saturationLevel);
        }
    }
}
