package org.solleren.enchiridion.neoforge.world.loot.modifier;

import com.mojang.serialization.MapCodec;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;

/**
 * Global loot modifier that leaves the loot as it is; data names it to turn one of the mod's
 * modifiers off.
 */
public class NoneLootModifier implements IGlobalLootModifier {
    /**
     * A unit codec with no fields, so data needs only the type. Each decode builds a fresh
     * instance.
     */
    public static final MapCodec<NoneLootModifier> CODEC = MapCodec.unit(NoneLootModifier::new);

    @Override
    public ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        // Returns the same list object, not a copy, so later modifiers see the loot unchanged.
        return generatedLoot;
    }

    @Override
    public MapCodec<? extends IGlobalLootModifier> codec() {
        return CODEC;
    }
}
