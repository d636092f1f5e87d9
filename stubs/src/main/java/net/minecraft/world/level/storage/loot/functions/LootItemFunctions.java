// Stand-in for Minecraft's LootItemFunctions: the codec of any loot function, dispatched on its registered type.
package net.minecraft.world.level.storage.loot.functions;

import com.mojang.serialization.Codec;
import java.util.function.Function;
import net.minecraft.core.registries.BuiltInRegistries;

public class LootItemFunctions {
    public static final Codec<LootItemFunction> ROOT_CODEC = BuiltInRegistries.LOOT_FUNCTION_TYPE.byNameCodec()
            .dispatch("function", LootItemFunction::codec, Function.identity());
}
