// Stand-in for Minecraft's NumberProvider: a number computed from a loot context, read from data by its type.
package net.minecraft.world.level.storage.loot.providers.number;

import com.mojang.serialization.MapCodec;
import java.util.Set;
import net.minecraft.util.context.ContextKey;
import net.minecraft.world.level.storage.loot.LootContext;

public interface NumberProvider {
    float getFloat(LootContext context);

    /** The number rounded to the nearest whole number. */
    default int getInt(LootContext context) {
        return Math.round(getFloat(context));
    }

    MapCodec<? extends NumberProvider> codec();

    /** The loot context parameters this provider reads; none by default. */
    default Set<ContextKey<?>> getReferencedContextParams() {
        return Set.of();
    }
}
