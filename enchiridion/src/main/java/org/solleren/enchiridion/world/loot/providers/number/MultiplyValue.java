/*
 * Loot number provider that multiplies two nested providers. Each operand can be any registered
 * provider, this one included.
 */
package org.solleren.enchiridion.world.loot.providers.number;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;
import net.minecraft.world.level.storage.loot.providers.number.NumberProviders;

import org.jspecify.annotations.NonNull;

public record MultiplyValue(NumberProvider value, NumberProvider factor) implements NumberProvider {
    /**
     * Both fields are required and go through the general provider codec, so either operand may be
     * a constant, a random range, or a custom type.
     */
    public static final MapCodec<MultiplyValue> CODEC = RecordCodecBuilder.mapCodec(inst ->
        inst.group(
            NumberProviders.CODEC.fieldOf("value").forGetter(MultiplyValue::value),
            NumberProviders.CODEC.fieldOf("factor").forGetter(MultiplyValue::factor)
        ).apply(inst, MultiplyValue::new));
    @Override
    public float getFloat(@NonNull LootContext context) {
        // Both operands are evaluated against the same context. Example: value 0.6 and factor 10
        // give 6.0.
        return this.value.getFloat(context) * this.factor.getFloat(context);
    }

    @Override
    public @NonNull MapCodec<MultiplyValue> codec() {
        return CODEC;
    }
}
