// Stand-in for Minecraft's UniformGenerator: a number provider drawing evenly between two numbers; type "uniform".
package net.minecraft.world.level.storage.loot.providers.number;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.storage.loot.LootContext;

public record UniformGenerator(NumberProvider min, NumberProvider max) implements NumberProvider {
    public static final MapCodec<UniformGenerator> CODEC = Registry.register(BuiltInRegistries.LOOT_NUMBER_PROVIDER_TYPE, "uniform", RecordCodecBuilder.mapCodec(i -> i.group(
            NumberProviders.CODEC.fieldOf("min").forGetter(UniformGenerator::min),
            NumberProviders.CODEC.fieldOf("max").forGetter(UniformGenerator::max)
    ).apply(i, UniformGenerator::new)));

    public static UniformGenerator between(float min, float max) {
        return new UniformGenerator(ConstantValue.exactly(min), ConstantValue.exactly(max));
    }

    /**
     * There is no getInt override here, so the default rounds this float; Minecraft's class
     * instead draws a whole number between the rounded bounds, both inclusive.
     */
    @Override
    public float getFloat(LootContext context) {
        float min = this.min.getFloat(context);
        return min + context.getRandom().nextFloat() * (max.getFloat(context) - min);
    }

    @Override
    public MapCodec<UniformGenerator> codec() {
        return CODEC;
    }
}
