/*
 * This item predicate tests the enchanting-power component against a double range, read from the
 * "value" field.
 */
package org.solleren.enchiridion.world.component.predicate;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.advancements.predicates.MinMaxBounds;
import net.minecraft.core.component.DataComponentGetter;
import net.minecraft.core.component.predicates.DataComponentPredicate;

import org.jspecify.annotations.NonNull;
import org.solleren.enchiridion.world.component.EnchiridionItemStackDataComponents;

public record EnchantingPowerPredicate(MinMaxBounds.Doubles bounds) implements DataComponentPredicate {
    static final Codec<EnchantingPowerPredicate> CODEC = RecordCodecBuilder.create(
            inst -> inst.group(
                    MinMaxBounds.Doubles.CODEC.fieldOf("value").forGetter(EnchantingPowerPredicate::bounds)
            ).apply(inst, EnchantingPowerPredicate::new)
    );
    /**
     * Wraps CODEC so the predicate-type registry can decode this predicate by its registered id.
     */
    static final Type<EnchantingPowerPredicate> TYPE = new ConcreteType<>(CODEC);

    @Override
    public boolean matches(@NonNull DataComponentGetter getter) {
        // Items without the component count as 0.0. For example, a range with min 0 matches them
        // and a range with min 1 does not.
        return this.bounds.matches(getter.getOrDefault(EnchiridionItemStackDataComponents.ENCHANTING_POWER.get(), 0.0));
    }
}
