/*
 * apply first gathers the enchantments already taken. It then builds a pool of options, either
 * once per enchantment value or once from a weighted category draw, and hands each pool to the
 * list form of enchant. That form strikes the taken ones, picks without repeats and calls the
 * single form, whose trade costs add up to the total that apply may store. The single form is
 * shared with InclusiveEnchantWithLevelsFunction, so both price enchantments alike. The Builder
 * yields the same record the codec reads, with the same flag defaults.
 */
package org.solleren.enchiridion.world.loot.function;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.RegistryCodecs;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.util.valueproviders.IntProvider;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

import org.jspecify.annotations.Nullable;
import org.solleren.enchiridion.Enchiridion;
import org.solleren.enchiridion.registry.EnchiridionRegistries;
import org.solleren.enchiridion.world.component.EnchiridionItemStackDataComponents;
import org.solleren.enchiridion.world.item.component.ItemEnchantmentCategories;
import org.solleren.enchiridion.world.item.enchantment.category.EnchantmentCategory;

/**
 * Enchants the item at chosen levels. Without category values, each enchantment value adds its
 * count of enchantments from its options. With category values, one of them is drawn by weight and
 * adds its count of the enchantment values' options that lie in its categories, at its level. The
 * item's own enchantments are never drawn again; an enchanted book takes any enchantment. Unless
 * duplicate categories are allowed, none is drawn from a category a villager's offers hold.
 */
public record EnchantRandomlyWithLevelFunction(List<EnchantmentValue> enchantments, List<EnchantmentCategoryValue> categories, boolean allowDuplicateCategoriesOnVillager, boolean includeAdditionalCostComponent) implements LootItemFunction {
    /**
     * Absent keys fall back to no enchantments, no categories, duplicates allowed on villagers and
     * no cost component.
     */
    public static final MapCodec<EnchantRandomlyWithLevelFunction> CODEC = RecordCodecBuilder.mapCodec(
            inst -> inst.group(
                    EnchantmentValue.CODEC.listOf().optionalFieldOf("enchantments", List.of()).forGetter(EnchantRandomlyWithLevelFunction::enchantments),
                    EnchantmentCategoryValue.CODEC.listOf().optionalFieldOf("categories", List.of()).forGetter(EnchantRandomlyWithLevelFunction::categories),
                    Codec.BOOL.optionalFieldOf("allow_duplicate_categories_on_villager", true).forGetter(EnchantRandomlyWithLevelFunction::allowDuplicateCategoriesOnVillager),
                    Codec.BOOL.optionalFieldOf("include_additional_cost_component", false).forGetter(EnchantRandomlyWithLevelFunction::includeAdditionalCostComponent)
            ).apply(inst, EnchantRandomlyWithLevelFunction::new)
    );

    public static Builder randomEnchantmentWithLevel() {
        return new Builder();
    }

    /**
     * Changes the given stack in place and returns that same stack.
     */
    @Override
    public ItemStack apply(ItemStack stack, LootContext context) {
        RandomSource random = context.getRandom();
        // The pool used when an enchantment value names no options: every enchantment in the
        // level's registry.
        List<Holder<Enchantment>> all = new ArrayList<>(context.getLevel().registryAccess().lookupOrThrow(Registries.ENCHANTMENT).listElements().toList());
        int cost = 0;
        List<Holder<Enchantment>> taken = new ArrayList<>();
        // THIS_ENTITY is optional, so with no entity, or an entity that is not a villager, nothing
        // is taken. Otherwise every enchantment of every category on any offer's result goes into
        // taken.
        if (!allowDuplicateCategoriesOnVillager && context.getOptionalParameter(LootContextParams.THIS_ENTITY) instanceof Villager villager) {
            villager.getOffers().forEach(offer -> offer.getResult().getOrDefault(EnchiridionItemStackDataComponents.ENCHANTMENT_CATEGORIES.get(), ItemEnchantmentCategories.EMPTY)
                    .keySet().forEach(category -> category.value().enchantments().forEach(taken::add)));
        }
        if (categories.isEmpty()) {
            for (EnchantmentValue value : enchantments) {
                // candidates runs inside the loop, after earlier values have enchanted the stack,
                // so its held-enchantment check already sees what they added.
                cost += enchant(stack, candidates(stack, value.options() == null ? all : value.options().contents(), value.onlyCompatible()), value.level(), value.count(), taken, random);
            }
        } else {
            // In this branch the count and level come from the drawn category value, and those of
            // the enchantment values go unused. With no enchantment values the pool is empty and
            // nothing is added.
            EnchantmentCategoryValue drawn = draw(random);
            // The union of the drawn categories' enchantments; an option stays in the pool only if
            // it is in this list.
            List<Holder<Enchantment>> inCategories = drawn.categories().stream().flatMap(category -> category.value().enchantments().stream()).toList();
            List<Holder<Enchantment>> options = new ArrayList<>();
            for (EnchantmentValue value : enchantments) {
                // Compatibility is required when either the value or the drawn category asks for
                // it. Options shared by several values are added once, in first-seen order.
                candidates(stack, value.options() == null ? all : value.options().contents(), value.onlyCompatible() || drawn.onlyCompatible()).stream()
                        .filter(inCategories::contains).filter(enchantment -> !options.contains(enchantment)).forEach(options::add);
            }
            cost += enchant(stack, options, drawn.level(), drawn.count(), taken, random);
        }
        // Set whenever the flag is on, even to 0 when nothing was added.
        if (includeAdditionalCostComponent) stack.set(DataComponents.ADDITIONAL_TRADE_COST, cost);
        return stack;
    }

    /**
     * Weighted pick. With weights 3 and 1 the total is 4: rolls 0 to 2 go below zero at the first
     * value, while roll 3 reaches 0 there and -1 at the second. The total must be positive, since
     * nextInt rejects a bound of zero or less.
     */
    private EnchantmentCategoryValue draw(RandomSource random) {
        int roll = random.nextInt(categories.stream().mapToInt(EnchantmentCategoryValue::weight).sum());
        for (EnchantmentCategoryValue value : categories) {
            roll -= value.weight();
            if (roll < 0) return value;
        }
        // Reached only if the subtraction never goes below zero, which positive weights rule out;
        // the method still needs a return after the loop.
        return categories.getLast();
    }

    /**
     * The options the item does not hold yet; when only compatible ones count, those the item
     * supports (an enchanted book supports all).
     */
    private static List<Holder<Enchantment>> candidates(ItemStack stack, List<Holder<Enchantment>> options, boolean onlyCompatible) {
        // A level of 0 means the stack does not hold the enchantment.
        return options.stream()
                .filter(enchantment -> EnchantmentHelper.getEnchantmentsForCrafting(stack).getLevel(enchantment) == 0)
                .filter(enchantment -> !onlyCompatible || stack.getItem() == Items.ENCHANTED_BOOK || Enchiridion.getPlatformHelper().supportsEnchantment(stack, enchantment))
                .toList();
    }

    /**
     * Adds up to count of the options not taken, each at the level drawn (a random one when there
     * is none), held within its enchantment's levels; returns their trade cost.
     */
    private static int enchant(ItemStack stack, List<Holder<Enchantment>> options, @Nullable IntProvider level, int count, List<Holder<Enchantment>> taken, RandomSource random) {
        // Works on a copy so the caller's list is untouched, and taken entries are struck before
        // any pick.
        List<Holder<Enchantment>> left = new ArrayList<>(options);
        left.removeAll(taken);
        int cost = 0;
        // Stops early when the options run out, so fewer than count may be added; a count of 0 or
        // less adds none.
        for (int i = 0; i < count && !left.isEmpty(); i++) {
            // Removing the pick keeps the same enchantment from being added twice in one call.
            Holder<Enchantment> enchantment = left.remove(random.nextInt(left.size()));
            int max = enchantment.value().getMaxLevel();
            // With no level provider the level is uniform over 1 to max, so 1 to 5 for a max of 5.
            // Otherwise the sample is clamped: 7 for a max of 4 gives 4, and 0 gives 1.
            cost += enchant(stack, enchantment, level == null ? 1 + random.nextInt(max) : Mth.clamp(level.sample(random), 1, max), random);
        }
        return cost;
    }

    /**
     * Adds the enchantment; returns its trade cost: 2, 3 a level and a random part that grows
     * 10 a level.
     */
    static int enchant(ItemStack stack, Holder<Enchantment> enchantment, int level, RandomSource random) {
        stack.enchant(enchantment, level);
        // Level 3 costs 2 + (0 to 34) + 9, so 11 to 45; level 1 costs 5 to 19.
        return 2 + random.nextInt(5 + level * 10) + 3 * level;
    }

    @Override
    public MapCodec<EnchantRandomlyWithLevelFunction> codec() {
        return CODEC;
    }

    /**
     * Enchantments to draw from (any when null), at a level (random when null).
     */
    public record EnchantmentValue(@Nullable HolderSet<Enchantment> options, @Nullable IntProvider level, boolean onlyCompatible, int count) {
        /**
         * Absent options or level decode to null, and the getters wrap null back into an empty
         * Optional so those keys are left out when encoding.
         */
        public static final Codec<EnchantmentValue> CODEC = RecordCodecBuilder.create(
                inst -> inst.group(
                        RegistryCodecs.homogeneousList(Registries.ENCHANTMENT).optionalFieldOf("options").forGetter(value -> Optional.ofNullable(value.options())),
                        IntProvider.CODEC.optionalFieldOf("level").forGetter(value -> Optional.ofNullable(value.level())),
                        Codec.BOOL.optionalFieldOf("only_compatible", true).forGetter(EnchantmentValue::onlyCompatible),
                        Codec.INT.optionalFieldOf("count", 1).forGetter(EnchantmentValue::count)
                ).apply(inst, (options, level, onlyCompatible, count) -> new EnchantmentValue(options.orElse(null), level.orElse(null), onlyCompatible, count))
        );
    }

    /**
     * Enchantment categories, drawn by weight, whose enchantments are added at the level.
     */
    public record EnchantmentCategoryValue(HolderSet<EnchantmentCategory> categories, IntProvider level, boolean onlyCompatible, int count, int weight) {
        /**
         * Unlike in EnchantmentValue, categories and level are required here; weight is this
         * value's share of the draw's total.
         */
        public static final Codec<EnchantmentCategoryValue> CODEC = RecordCodecBuilder.create(
                inst -> inst.group(
                        RegistryCodecs.homogeneousList(EnchiridionRegistries.ENCHANTMENT_CATEGORY).fieldOf("categories").forGetter(EnchantmentCategoryValue::categories),
                        IntProvider.CODEC.fieldOf("level").forGetter(EnchantmentCategoryValue::level),
                        Codec.BOOL.optionalFieldOf("only_compatible", true).forGetter(EnchantmentCategoryValue::onlyCompatible),
                        Codec.INT.optionalFieldOf("count", 1).forGetter(EnchantmentCategoryValue::count),
                        Codec.INT.optionalFieldOf("weight", 1).forGetter(EnchantmentCategoryValue::weight)
                ).apply(inst, EnchantmentCategoryValue::new)
        );
    }

    /**
     * Its defaults match the codec's: duplicates allowed on villagers and no cost component.
     */
    public static class Builder {
        private final List<EnchantmentValue> enchantments = new ArrayList<>();
        private final List<EnchantmentCategoryValue> categories = new ArrayList<>();
        private boolean allowDuplicateCategoriesOnVillager = true;
        private boolean includeAdditionalCostComponent;

        public Builder withEnchantments(EnchantmentValue value) {
            enchantments.add(value);
            return this;
        }

        public Builder withCategories(EnchantmentCategoryValue value) {
            categories.add(value);
            return this;
        }

        public Builder dontAllowDuplicateCategoriesOnVillager() {
            allowDuplicateCategoriesOnVillager = false;
            return this;
        }

        public Builder includeAdditionalCostComponent() {
            includeAdditionalCostComponent = true;
            return this;
        }

        public EnchantRandomlyWithLevelFunction build() {
            // List.copyOf makes immutable copies, so later builder calls do not change a function
            // already built.
            return new EnchantRandomlyWithLevelFunction(List.copyOf(enchantments), List.copyOf(categories), allowDuplicateCategoriesOnVillager, includeAdditionalCostComponent);
        }
    }
}
