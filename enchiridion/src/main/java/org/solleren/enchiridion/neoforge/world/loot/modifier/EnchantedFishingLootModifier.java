/*
 * Adds enchantment-driven fishing loot. After its conditions pass, it resolves the table being
 * rolled and proceeds only if that table carries the IS_FISHING tag. It then hands the generated
 * stacks to EnchiridionEnchantmentHelper.modifyLootTable, together with the fishing parameter set,
 * the enchanted-fishing key set and the FISHING_LOOT component. A static per-effect recursion
 * count is shared by nested calls; the outermost call creates it and is the only one that clears
 * it.
 */
package org.solleren.enchiridion.neoforge.world.loot.modifier;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.common.loot.LootModifier;

import org.apache.commons.lang3.mutable.MutableObject;
import org.jspecify.annotations.NonNull;
import org.solleren.enchiridion.registry.EnchiridionTags;
import org.solleren.enchiridion.world.item.enchantment.EnchiridionEnchantmentHelper;
import org.solleren.enchiridion.world.item.enchantment.effect.EnchiridionEnchantmentEffectComponents;
import org.solleren.enchiridion.world.item.enchantment.effect.LootEffect;
import org.solleren.enchiridion.world.loot.EnchiridionLootContextKeySets;

public class EnchantedFishingLootModifier extends LootModifier {

    /**
     * Decodes the "conditions" field into the constructor. Encoding reads it back from the
     * inherited conditions field, and no other setting is serialized.
     */
    public static final MapCodec<EnchantedFishingLootModifier> CODEC = RecordCodecBuilder.mapCodec(
        inst -> inst.group(
            IGlobalLootModifier.LOOT_CONDITIONS_CODEC.fieldOf("conditions")
                .forGetter(glm -> glm.conditions)
        ).apply(inst, EnchantedFishingLootModifier::new)
    );

    // Outermost context of a nested loot roll; recursion counts are shared until it finishes.
    private static MutableObject<LootContext> rootContext;
    /**
     * Per-effect recursion count shared across one nested roll. It is separate from the block
     * modifier's map because static fields belong to each class.
     */
    private static Map<LootEffect, Integer> timesRecursed;

    public EnchantedFishingLootModifier(LootItemCondition[] conditions) {
        super(conditions, 1000);
    }

    @Override
    protected @NonNull ObjectArrayList<ItemStack> doApply(@NonNull ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        HolderGetter<LootTable> registry = context.getResolver().lookupOrThrow(Registries.LOOT_TABLE);
        Optional<Holder.Reference<LootTable>> lootTable = registry.get(ResourceKey.create(Registries.LOOT_TABLE, context.getQueriedLootTableId()));
        // Both an unknown id and a table outside the fishing tag return the loot unchanged.
        // Neither creates the shared state, so such a call can never become the root.
        if(lootTable.isEmpty() || !lootTable.get().is(EnchiridionTags.LootTableTags.IS_FISHING)) return generatedLoot;
        // Null means this is the outermost qualifying call. For example, context A stores A and a
        // new map, and a nested call with context B finds A already set and reuses A's map.
        if(rootContext == null) {
            rootContext = new MutableObject<>(context);
            timesRecursed = new HashMap<>();
        }
        EnchiridionEnchantmentHelper.modifyLootTable(
            generatedLoot,
            context,
            lootTable.get(),
            LootContextParamSets.FISHING,
            EnchiridionLootContextKeySets.ENCHANTED_FISHING,
            EnchiridionEnchantmentEffectComponents.FISHING_LOOT.get(),
            timesRecursed
        );
        // Identity comparison. B's call keeps the state because B is not A, and A's call clears
        // both fields so the next roll starts counting from zero.
        if(rootContext != null && rootContext.get() == context) {
            rootContext = null;
            timesRecursed = null;
        }
        return generatedLoot;
    }

    @Override
    public @NonNull MapCodec<? extends IGlobalLootModifier> codec() {
        return CODEC;
    }

}
