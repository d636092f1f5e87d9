/*
 * Adds enchantment-driven block loot. Once a roll passes its conditions, it resolves the loot
 * table being rolled and hands the generated stacks to
 * EnchiridionEnchantmentHelper.modifyLootTable, together with the block parameter set, the
 * enchanted-block key set and the BLOCK_LOOT effect component. Two static fields keep a per-effect
 * recursion count across nested calls. The outermost call creates the count and only that same
 * call clears it afterwards.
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
import org.solleren.enchiridion.world.item.enchantment.EnchiridionEnchantmentHelper;
import org.solleren.enchiridion.world.item.enchantment.effect.EnchiridionEnchantmentEffectComponents;
import org.solleren.enchiridion.world.item.enchantment.effect.LootEffect;
import org.solleren.enchiridion.world.loot.EnchiridionLootContextKeySets;

public class EnchantedBlockLootModifier extends LootModifier {

    /**
     * Decodes the "conditions" field straight into the constructor. Encoding reads the array back
     * from the inherited conditions field, so no other setting survives a round trip.
     */
    public static final MapCodec<EnchantedBlockLootModifier> CODEC = RecordCodecBuilder.mapCodec(
        inst -> inst.group(
            IGlobalLootModifier.LOOT_CONDITIONS_CODEC.fieldOf("conditions")
                .forGetter(glm -> glm.conditions)
        ).apply(inst, EnchantedBlockLootModifier::new)
    );

    // Outermost context of a nested loot roll; recursion counts are shared until it finishes.
    private static MutableObject<LootContext> rootContext;
    /**
     * Recursion count per effect, created together with rootContext and passed to modifyLootTable
     * on every call within the same roll. It is static per class, so the fishing modifier keeps
     * its own separate map.
     */
    private static Map<LootEffect, Integer> timesRecursed;

    public EnchantedBlockLootModifier(LootItemCondition[] conditions) {
        super(conditions, 1000);
    }

    @Override
    protected @NonNull ObjectArrayList<ItemStack> doApply(@NonNull ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        HolderGetter<LootTable> registry = context.getResolver().lookupOrThrow(Registries.LOOT_TABLE);
        Optional<Holder.Reference<LootTable>> lootTable = registry.get(ResourceKey.create(Registries.LOOT_TABLE, context.getQueriedLootTableId()));
        // An id with no registered table leaves the loot untouched and skips the state setup
        // below.
        if(lootTable.isEmpty()) return generatedLoot;
        // Only the outermost call finds null here. For example, a call with context A stores A and
        // a fresh map, and a nested call with context B then reuses both.
        if(rootContext == null) {
            rootContext = new MutableObject<>(context);
            timesRecursed = new HashMap<>();
        }
        EnchiridionEnchantmentHelper.modifyLootTable(
            generatedLoot,
            context,
            lootTable.get(),
            LootContextParamSets.BLOCK,
            EnchiridionLootContextKeySets.ENCHANTED_BLOCK,
            EnchiridionEnchantmentEffectComponents.BLOCK_LOOT.get(),
            timesRecursed
        );
        // Compared by identity. B is not A, so the nested call leaves the state alone. A's call
        // then clears it, so the next unrelated roll starts from an empty map.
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
