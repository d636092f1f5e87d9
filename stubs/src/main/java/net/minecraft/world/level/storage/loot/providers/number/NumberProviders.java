// Stand-in for Minecraft's NumberProviders: the codec of any number provider, dispatched on its registered type.
package net.minecraft.world.level.storage.loot.providers.number;

import com.mojang.serialization.Codec;
import java.util.function.Function;
import net.minecraft.core.registries.BuiltInRegistries;

public class NumberProviders {
    public static final Codec<NumberProvider> CODEC = BuiltInRegistries.LOOT_NUMBER_PROVIDER_TYPE.byNameCodec()
            .dispatch(NumberProvider::codec, Function.identity());
    // Registers the built-in provider types before anything is decoded.
    static final Object BUILT_IN = ConstantValue.CODEC;
}
