// Stand-in for Minecraft's ConstantValue: a number provider that always gives one number; type "constant".
package net.minecraft.world.level.storage.loot.providers.number;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.storage.loot.LootContext;

public record ConstantValue(float value) implements NumberProvider {
    public static final MapCodec<ConstantValue> CODEC = Registry.register(BuiltInRegistries.LOOT_NUMBER_PROVIDER_TYPE, "constant",
            Codec.FLOAT.fieldOf("value").xmap(ConstantValue::new, ConstantValue::value));

    public static ConstantValue exactly(float value) {
        return new ConstantValue(value);
    }

    @Override
    public float getFloat(LootContext context) {
        return value;
    }

    @Override
    public MapCodec<ConstantValue> codec() {
        return CODEC;
    }
}
