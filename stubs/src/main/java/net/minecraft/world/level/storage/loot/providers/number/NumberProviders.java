// Stand-in for Minecraft's NumberProviders: the codec of any number provider, dispatched on its registered type; a constant is a bare number.
package net.minecraft.world.level.storage.loot.providers.number;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import java.util.List;
import java.util.function.Function;
import net.minecraft.core.registries.BuiltInRegistries;

public class NumberProviders {
    private static final Codec<NumberProvider> TYPED = BuiltInRegistries.LOOT_NUMBER_PROVIDER_TYPE.byNameCodec()
            .dispatch(NumberProvider::codec, Function.identity());
    public static final Codec<NumberProvider> CODEC = Codec.either(Codec.FLOAT, TYPED).xmap(
                    either -> either.map(ConstantValue::exactly, provider -> provider),
                    provider -> provider instanceof ConstantValue constant ? Either.left(constant.value()) : Either.right(provider));
    // Registers the built-in provider types before anything is decoded.
    static final Object BUILT_IN = List.of(ConstantValue.CODEC, UniformGenerator.CODEC);
}
