// Stand-in for Minecraft's EnchantWithLevelsFunction: enchants with one of its options (any when empty) at a level scaled from an enchanting table's 1 to 30.
package net.minecraft.world.level.storage.loot.functions;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import java.util.Optional;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryCodecs;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;
import net.minecraft.world.level.storage.loot.providers.number.NumberProviders;

public class EnchantWithLevelsFunction implements LootItemFunction {
    /**
     * This stub reads no conditions, though Minecraft's function has them.
     */
    public static final MapCodec<EnchantWithLevelsFunction> CODEC = Registry.register(BuiltInRegistries.LOOT_FUNCTION_TYPE, "enchant_with_levels", RecordCodecBuilder.mapCodec(i -> i.group(
            NumberProviders.CODEC.fieldOf("levels").forGetter(f -> f.levels),
            RegistryCodecs.homogeneousList(Registries.ENCHANTMENT).optionalFieldOf("options").forGetter(f -> f.options),
            Codec.BOOL.optionalFieldOf("include_additional_cost_component", false).forGetter(f -> f.includeAdditionalCostComponent)
    ).apply(i, EnchantWithLevelsFunction::new)));
    private final NumberProvider levels;
    private final Optional<HolderSet<Enchantment>> options;
    private final boolean includeAdditionalCostComponent;

    public EnchantWithLevelsFunction(NumberProvider levels, Optional<HolderSet<Enchantment>> options, boolean includeAdditionalCostComponent) {
        this.levels = levels;
        this.options = options;
        this.includeAdditionalCostComponent = includeAdditionalCostComponent;
    }

    /** The additional trade cost is the levels drawn. */
    @Override
    public ItemStack apply(ItemStack stack, LootContext context) {
        int drawn = levels.getInt(context);
        // With no options, any registered enchantment can be picked here, while Minecraft takes
        // only the in_enchanting_table tag.
        List<Holder<Enchantment>> all = options.map(HolderSet::contents).orElseGet(() -> List.copyOf(context.getLevel().registryAccess().lookupOrThrow(Registries.ENCHANTMENT).listElements().toList()));
        if (all.isEmpty()) return stack;
        // This stub picks one enchantment uniformly and scales its level, so 15 drawn with max 3
        // gives round(1.5) = 2. Minecraft instead picks by the item's enchantability and
        // enchantment weights, may add several, and turns a book into an enchanted book.
        Holder<Enchantment> enchantment = all.get(context.getRandom().nextInt(all.size()));
        int max = enchantment.value().getMaxLevel();
        stack.enchant(enchantment, Mth.clamp(Math.round(drawn / 30F * max), 1, max));
        if (includeAdditionalCostComponent) stack.set(DataComponents.ADDITIONAL_TRADE_COST, drawn);
        return stack;
    }

    @Override
    public MapCodec<EnchantWithLevelsFunction> codec() {
        return CODEC;
    }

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

        public EnchantWithLevelsFunction build() {
            return new EnchantWithLevelsFunction(levels, options, includeAdditionalCostComponent);
        }
    }
}
