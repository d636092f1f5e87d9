/*
 * apply narrows the options to those the stack lacks and the platform helper says it supports;
 * with no options given, it uses the whole enchantment registry. It picks one of these uniformly
 * and scales the levels number into that enchantment's level range. It then adds the enchantment
 * through the shared enchant of EnchantRandomlyWithLevelFunction, which also gives the trade cost.
 * At most one enchantment is added per call.
 */
package org.solleren.enchiridion.world.loot.function;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.RegistryCodecs;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;
import net.minecraft.world.level.storage.loot.providers.number.NumberProviders;

import org.solleren.enchiridion.Enchiridion;

/**
 * Enchants with levels like the game's function, but draws from every option the item supports
 * rather than only its primary ones. The levels, an enchanting table's 1 to 30, scale the drawn
 * enchantment's level up to its highest.
 */
public record InclusiveEnchantWithLevelsFunction(NumberProvider levels, Optional<HolderSet<Enchantment>> options, boolean includeAdditionalCostComponent) implements LootItemFunction {
    /**
     * levels is required, options may be absent, and the cost component defaults to off.
     */
    public static final MapCodec<InclusiveEnchantWithLevelsFunction> CODEC = RecordCodecBuilder.mapCodec(
            inst -> inst.group(
                    NumberProviders.CODEC.fieldOf("levels").forGetter(InclusiveEnchantWithLevelsFunction::levels),
                    RegistryCodecs.homogeneousList(Registries.ENCHANTMENT).optionalFieldOf("options").forGetter(InclusiveEnchantWithLevelsFunction::options),
                    Codec.BOOL.optionalFieldOf("include_additional_cost_component", false).forGetter(InclusiveEnchantWithLevelsFunction::includeAdditionalCostComponent)
            ).apply(inst, InclusiveEnchantWithLevelsFunction::new)
    );

    @Override
    public ItemStack apply(ItemStack stack, LootContext context) {
        // Unlike EnchantRandomlyWithLevelFunction, there is no enchanted-book exception here; the
        // platform helper's support check alone decides.
        List<Holder<Enchantment>> supported = options.map(HolderSet::contents)
                .orElseGet(() -> List.<Holder<Enchantment>>copyOf(context.getLevel().registryAccess().lookupOrThrow(Registries.ENCHANTMENT).listElements().toList()))
                .stream()
                .filter(enchantment -> EnchantmentHelper.getEnchantmentsForCrafting(stack).getLevel(enchantment) == 0)
                .filter(enchantment -> Enchiridion.getPlatformHelper().supportsEnchantment(stack, enchantment))
                .toList();
        // With nothing to add, the stack comes back unchanged and no cost component is set.
        if (supported.isEmpty()) return stack;
        Holder<Enchantment> enchantment = supported.get(context.getRandom().nextInt(supported.size()));
        int max = enchantment.value().getMaxLevel();
        // Levels divided by 30 give the share of max. For a max of 5: 15 levels gives 2.5, rounded
        // to 3; 2 levels gives 0.33, rounded to 0 and clamped up to 1; 40 levels gives 6.67,
        // rounded to 7 and clamped down to 5.
        int level = Mth.clamp(Math.round(levels.getFloat(context) / 30 * max), 1, max);
        int cost = EnchantRandomlyWithLevelFunction.enchant(stack, enchantment, level, context.getRandom());
        if (includeAdditionalCostComponent) stack.set(DataComponents.ADDITIONAL_TRADE_COST, cost);
        return stack;
    }

    @Override
    public MapCodec<InclusiveEnchantWithLevelsFunction> codec() {
        return CODEC;
    }

    /**
     * levels has no default, so the constructor takes it; options stay empty, meaning all
     * enchantments, unless withOptions is called.
     */
    public static class Builder {
        private final NumberProvider levels;
        private Optional<HolderSet<Enchantment>> options = Optional.empty();
        private boolean includeAdditionalCostComponent;

        public Builder(NumberProvider levels) {
            this.levels = levels;
        }

        public Builder withOptions(HolderSet<Enchantment> options) {
            this.options = Optional.of(options);
            return this;
        }

        public Builder includeAdditionalCostComponent() {
            includeAdditionalCostComponent = true;
            return this;
        }

        public InclusiveEnchantWithLevelsFunction build() {
            return new InclusiveEnchantWithLevelsFunction(levels, options, includeAdditionalCostComponent);
        }
    }
}
