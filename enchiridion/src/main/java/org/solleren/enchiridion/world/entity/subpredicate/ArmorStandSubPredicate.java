/*
 * Matches entities against an optional marker flag. Only armor stands can pass, and when the flag
 * is set, the stand's marker state must equal it. The record is serialized through a map codec
 * with one optional "is_marker" field. The nested builder assembles instances in code and leaves
 * the flag empty unless it is set.
 */
package org.solleren.enchiridion.world.entity.subpredicate;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.advancements.criterion.EntitySubPredicate;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.NonNull;
import org.jspecify.annotations.Nullable;

public record ArmorStandSubPredicate(Optional<Boolean> isMarker) implements EntitySubPredicate {
    static final MapCodec<ArmorStandSubPredicate> CODEC = RecordCodecBuilder.mapCodec(
            instance -> instance.group(Codec.BOOL.optionalFieldOf("is_marker").forGetter(ArmorStandSubPredicate::isMarker)
            ).apply(instance, ArmorStandSubPredicate::new));

    @Override
    public boolean matches(@NonNull Entity entity, @NonNull ServerLevel level, @Nullable Vec3 position) {
        if (entity instanceof ArmorStand armorStand) {
            // An empty flag accepts every armor stand. For example, a flag of true rejects a stand
            // whose isMarker() returns false.
            return this.isMarker.isEmpty() || this.isMarker.get() == armorStand.isMarker();
        }
        // Entities that are not armor stands fail regardless of the flag.
        return false;
    }

    @Override
    public @NonNull MapCodec<ArmorStandSubPredicate> codec() {
        return CODEC;
    }

    public static class Builder {
        /**
         * Stays empty until isMarker is called, so a builder built with no setter calls yields a
         * predicate matching any armor stand.
         */
        private Optional<Boolean> isMarker = Optional.empty();

        protected Builder() {

        }

        public static Builder builder() {
            return new Builder();
        }

        public Builder isMarker(boolean isMarker) {
            this.isMarker = Optional.of(isMarker);
            return this;
        }

        public ArmorStandSubPredicate build() {
            return new ArmorStandSubPredicate(this.isMarker);
        }
    }
}
