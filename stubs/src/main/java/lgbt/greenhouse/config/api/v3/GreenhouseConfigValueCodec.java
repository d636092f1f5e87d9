// Replacement for Greenhouse Config's GreenhouseConfigValueCodec: one config field; missing decodes to its default, and it is always written.
package lgbt.greenhouse.config.api.v3;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.Optional;

public final class GreenhouseConfigValueCodec {
    private GreenhouseConfigValueCodec() {
    }

    public static <A> MapCodec<A> create(String name, Codec<A> codec, A defaultValue) {
        return codec.optionalFieldOf(name).xmap(value -> value.orElse(defaultValue), Optional::of);
    }
}
