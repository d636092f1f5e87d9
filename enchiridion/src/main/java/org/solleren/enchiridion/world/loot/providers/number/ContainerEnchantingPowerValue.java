/*
 * Computes a loot number from the enchanted books stored in a container block, so loot tables can
 * scale with what the container holds. getFloat reads the block entity and block state from the
 * loot context. It sums one value per slot: the strongest stored enchantment on that stack,
 * measured as level over max level, times factor. Per-enchantment modifiers can then reshape each
 * value before the strongest is chosen. Data files build instances through CODEC, which
 * EnchiridionLootNumberProviderTypes registers.
 */
package org.solleren.enchiridion.world.loot.providers.number;

import com.mojang.datafixers.util.Either;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.RegistryCodecs;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.item.enchantment.effects.EnchantmentValueEffect;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

import org.apache.commons.lang3.mutable.MutableFloat;
import org.jspecify.annotations.NonNull;

public record ContainerEnchantingPowerValue(
    HolderSet<Block> obtainFrom, float factor, List<ValueModifier> modifiers)
    implements NumberProvider {
    /**
     * obtain_from is required; factor defaults to 1.0 and modifiers to an empty list when left out
     * of the data.
     */
    static final MapCodec<ContainerEnchantingPowerValue> CODEC =
        RecordCodecBuilder.mapCodec(
            inst ->
                inst.group(
                    RegistryCodecs.homogeneousList(Registries.BLOCK).fieldOf("obtain_from").forGetter(ContainerEnchantingPowerValue::obtainFrom),
                    Codec.FLOAT.optionalFieldOf("factor", 1.0F).forGetter(ContainerEnchantingPowerValue::factor),
                    ValueModifier.CODEC.listOf().optionalFieldOf("modifiers", Collections.emptyList()).forGetter(ContainerEnchantingPowerValue::modifiers)
                ).apply(inst, ContainerEnchantingPowerValue::new));

    @Override
    public float getFloat(LootContext context) {
        // An absent block entity gives null, which fails the instanceof test below, so the
        // provider returns 0.
        BlockEntity blockEntity = context.getOptionalParameter(LootContextParams.BLOCK_ENTITY);
        // Both conditions must hold: the block entity holds items, and the block is one of
        // obtainFrom; otherwise the result is 0.
        if (blockEntity instanceof Container container && this.obtainFrom.contains(context.getParameter(LootContextParams.BLOCK_STATE).typeHolder())) {
            MutableFloat ret = new MutableFloat(0);
            for (int idx = 0; idx < container.getContainerSize(); idx++) {
                ItemStack stack = container.getItem(idx);
                // Only the stored-enchantments component is read, so enchantments applied directly
                // to a stack are ignored.
                ItemEnchantments stored = stack.getOrDefault(DataComponents.STORED_ENCHANTMENTS, ItemEnchantments.EMPTY);
                // Stack count is never read, so a slot contributes once however many books it
                // holds.
                if (!stored.isEmpty()) {
                    // Each stored enchantment contributes its level relative to the max level; a book counts its strongest one
                    MutableFloat single = new MutableFloat(0);
                    for (Object2IntMap.Entry<Holder<Enchantment>> entry : stored.entrySet()) {
                        // Example: level 3 of an enchantment whose max is 5, with factor 2, gives
                        // 3 / 5 * 2 = 1.2.
                        float percent = ((float)entry.getIntValue() / entry.getKey().value().getMaxLevel()) * this.factor;
                        // Modifiers run in list order, and each one that applies receives the
                        // percent left by the previous one.
                        for (ValueModifier modifier : this.modifiers) {
                            // A modifier applies only if every pair agrees: the enchantment is in
                            // the pair's set exactly when expected is true. An empty pair list
                            // matches every enchantment, because allMatch on an empty stream is
                            // true.
                            if (modifier.enchantments.stream().allMatch(pair -> pair.getFirst().contains(entry.getKey()) && pair.getSecond() ||
                                !pair.getFirst().contains(entry.getKey()) && !pair.getSecond())) {
                                percent = modifier.effect().process(entry.getIntValue(), context.getRandom(), percent);
                            }
                        }
                        // Takes the highest value among the stack's enchantments. Example: 3/5 and
                        // 1/1 with factor 1 give 0.6 and 1.0, so the stack adds 1.0.
                        single.setValue(Math.max(percent, single.floatValue()));
                    }
                    ret.add(single);
                }
            }

            return ret.floatValue();
        }

        return 0F;
    }

    @Override
    public @NonNull MapCodec<ContainerEnchantingPowerValue> codec() {
        return CODEC;
    }

    /**
     * Pairs a condition on the enchantment being scored with an effect that rewrites its percent,
     * given the enchantment's level and the loot random.
     */
    public record ValueModifier(List<Pair<HolderSet<Enchantment>, Boolean>> enchantments, EnchantmentValueEffect effect) {
        /**
         * Object form of one condition, {values, expected}: expected true requires the enchantment
         * to be in values, and false requires it to be absent.
         */
        private static final Codec<Pair<HolderSet<Enchantment>, Boolean>> DIRECT_ENCHANTMENTS_CODEC =
            RecordCodecBuilder.create(inst -> inst.group(
                RegistryCodecs.homogeneousList(Registries.ENCHANTMENT).fieldOf("values").forGetter(Pair::getFirst),
                Codec.BOOL.fieldOf("expected").forGetter(Pair::getSecond)
            ).apply(inst, Pair::of));

        // Accepts a plain enchantment list, or a list of entries that are either plain lists or {values, expected} objects
        private static final Codec<List<Pair<HolderSet<Enchantment>, Boolean>>> ENCHANTMENTS_CODEC =
            Codec.either(RegistryCodecs.homogeneousList(Registries.ENCHANTMENT), Codec.either(RegistryCodecs.homogeneousList(Registries.ENCHANTMENT), DIRECT_ENCHANTMENTS_CODEC)
                .xmap(either -> either.map(enchantments -> Pair.of(enchantments, true), Function.identity()), pair -> {
                    if (pair.getSecond())
                        return Either.left(pair.getFirst());

                    return Either.right(pair);
                }).listOf()).xmap(either -> either.map(enchantments -> List.of(Pair.of(enchantments, true)), Function.identity()), pairs -> {
                // On encoding, one true condition collapses back to a bare list, so a value
                // written that way reads back unchanged.
                if (pairs.size() == 1 && pairs.getFirst().getSecond())
                    return Either.left(pairs.getFirst().getFirst());

                return Either.right(pairs);
            });

        public static final Codec<ValueModifier> CODEC =
            RecordCodecBuilder.create(inst ->
                inst.group(
                    ENCHANTMENTS_CODEC.fieldOf("values").forGetter(ValueModifier::enchantments),
                    EnchantmentValueEffect.CODEC.fieldOf("effect").forGetter(ValueModifier::effect)
                ).apply(inst, ValueModifier::new));
    }
}
