/*
 * Runs enchantment-supplied functions over fishing loot. When its conditions pass, it resolves the
 * table being rolled and requires the IS_FISHING tag. It then passes the generated stacks to
 * EnchiridionEnchantmentHelper.runFunctionsOnLootTable, together with the fishing parameter set
 * and the RUN_FUNCTIONS_ON_FISHING_LOOT component. It holds no static state, and every call stands
 * alone without a recursion map.
 */
package org.solleren.enchiridion.neoforge.world.loot.modifier;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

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

import org.jspecify.annotations.NonNull;
import org.solleren.enchiridion.registry.EnchiridionTags;
import org.solleren.enchiridion.world.item.enchantment.EnchiridionEnchantmentHelper;
import org.solleren.enchiridion.world.item.enchantment.effect.EnchiridionEnchantmentEffectComponents;

public class RunEnchantedFishingFunctionsLootModifier extends LootModifier {

    /**
     * Decodes the "conditions" field into the constructor and encodes it back from the inherited
     * conditions field. No other setting is serialized.
     */
    public static final MapCodec<RunEnchantedFishingFunctionsLootModifier> CODEC = RecordCodecBuilder.mapCodec(
        inst -> inst.group(
            IGlobalLootModifier.LOOT_CONDITIONS_CODEC.fieldOf("conditions")
                .forGetter(glm -> glm.conditions)
        ).apply(inst, RunEnchantedFishingFunctionsLootModifier::new)
    );

    public RunEnchantedFishingFunctionsLootModifier(LootItemCondition[] conditions) {
        super(conditions, 1000);
    }

    @Override
    protected @NonNull ObjectArrayList<ItemStack> doApply(@NonNull ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        HolderGetter<LootTable> registry = context.getResolver().lookupOrThrow(Registries.LOOT_TABLE);
        Optional<Holder.Reference<LootTable>> lootTable = registry.get(ResourceKey.create(Registries.LOOT_TABLE, context.getQueriedLootTableId()));
        // Both an unregistered id and a table outside the fishing tag return the loot unchanged. A
        // condition that only checks the table id would still be filtered again by this tag.
        if(lootTable.isEmpty() || !lootTable.get().is(EnchiridionTags.LootTableTags.IS_FISHING)) return generatedLoot;
        // This call gets no key set or recursion map, so it runs the component's functions once
        // per roll with no nesting bookkeeping.
        EnchiridionEnchantmentHelper.runFunctionsOnLootTable(
            generatedLoot,
            context,
            lootTable.get(),
            LootContextParamSets.FISHING,
            EnchiridionEnchantmentEffectComponents.RUN_FUNCTIONS_ON_FISHING_LOOT.get()
        );
        // The list passed in is returned as is, so the helper's edits must already be applied to
        // it in place.
        return generatedLoot;
    }

    @Override
    public @NonNull MapCodec<? extends IGlobalLootModifier> codec() {
        return CODEC;
    }

}
