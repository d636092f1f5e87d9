/*
 * Runs enchantment-supplied functions over block loot. Once its conditions pass, it looks up the
 * loot table being rolled and passes the generated stacks to
 * EnchiridionEnchantmentHelper.runFunctionsOnLootTable, together with the block parameter set and
 * the RUN_FUNCTIONS_ON_BLOCK_LOOT component. Unlike the enchanted block modifier it keeps no
 * static state and passes no recursion map.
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
import org.solleren.enchiridion.world.item.enchantment.EnchiridionEnchantmentHelper;
import org.solleren.enchiridion.world.item.enchantment.effect.EnchiridionEnchantmentEffectComponents;

public class RunEnchantedBlockFunctionsLootModifier extends LootModifier {

    /**
     * Only the "conditions" array is read from data and written back, taken from the inherited
     * conditions field.
     */
    public static final MapCodec<RunEnchantedBlockFunctionsLootModifier> CODEC = RecordCodecBuilder.mapCodec(
        inst -> inst.group(
            IGlobalLootModifier.LOOT_CONDITIONS_CODEC.fieldOf("conditions")
                .forGetter(glm -> glm.conditions)
        ).apply(inst, RunEnchantedBlockFunctionsLootModifier::new)
    );

    public RunEnchantedBlockFunctionsLootModifier(LootItemCondition[] conditions) {
        super(conditions, 1000);
    }

    @Override
    protected @NonNull ObjectArrayList<ItemStack> doApply(@NonNull ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        HolderGetter<LootTable> registry = context.getResolver().lookupOrThrow(Registries.LOOT_TABLE);
        Optional<Holder.Reference<LootTable>> lootTable = registry.get(ResourceKey.create(Registries.LOOT_TABLE, context.getQueriedLootTableId()));
        // No tag check follows, so any registered table that passes the conditions is processed.
        // An id without a registered table returns the loot untouched.
        if(lootTable.isEmpty()) return generatedLoot;
        // Unlike modifyLootTable, this call receives no context key set and no recursion map, so
        // nothing here tracks nested rolls.
        EnchiridionEnchantmentHelper.runFunctionsOnLootTable(
            generatedLoot,
            context,
            lootTable.get(),
            LootContextParamSets.BLOCK,
            EnchiridionEnchantmentEffectComponents.RUN_FUNCTIONS_ON_BLOCK_LOOT.get()
        );
        // The helper's result is not used and the same list is returned, so any change to the loot
        // has to be made to this list in place.
        return generatedLoot;
    }

    @Override
    public @NonNull MapCodec<? extends IGlobalLootModifier> codec() {
        return CODEC;
    }

}
