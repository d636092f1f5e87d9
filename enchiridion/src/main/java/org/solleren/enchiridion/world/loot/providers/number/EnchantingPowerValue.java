/*
 * Loot number provider that returns the enchanting power the caller put into the loot context, or
 * 0 when the context lacks that parameter. The value is a whole number, and getFloat only widens
 * it.
 */
package org.solleren.enchiridion.world.loot.providers.number;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

import org.jspecify.annotations.NonNull;
import org.solleren.enchiridion.world.loot.EnchiridionLootContextKeys;

public class EnchantingPowerValue implements NumberProvider {

    /**
     * The provider has no fields, so the unit codec hands back this one shared instance on every
     * decode.
     */
    public static final MapCodec<EnchantingPowerValue> CODEC = MapCodec.unit(new EnchantingPowerValue());
    @Override
    public float getFloat(@NonNull LootContext context) {
        return getInt(context);
    }

    @Override
    public int getInt(LootContext context) {
        if (!context.hasParameter(EnchiridionLootContextKeys.ENCHANTING_POWER))
            return 0;

        return context.getParameter(EnchiridionLootContextKeys.ENCHANTING_POWER);
    }

    @Override
    public @NonNull MapCodec<EnchantingPowerValue> codec() {
        return CODEC;
    }
}
