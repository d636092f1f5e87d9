/*
 * Collects the data for a siphoning recipe and, on save, writes the recipe together with an unlock
 * advancement to a RecipeOutput. That data is the counted ingredients, experience cost, time,
 * per-category enchantment results, book category, optional group and unlock criteria. The static
 * siphoning factories pair one ingredient with a lapis lazuli count and fill in defaults; the
 * fluent methods then add results and criteria. save must come last and throws unless at least one
 * criterion and one enchantment were added.
 */
package org.solleren.enchiridion.world.item.crafting;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementRequirements;
import net.minecraft.advancements.AdvancementRewards;
import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.criterion.RecipeUnlockedTrigger;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

import org.jspecify.annotations.Nullable;
import org.solleren.enchiridion.advancements.criterion.ObtainedItemTrigger;
import org.solleren.enchiridion.world.item.EnchiridionItems;
import org.solleren.enchiridion.world.item.enchantment.category.EnchantmentCategory;

public class SiphoningRecipeBuilder {
    private final List<SiphoningRecipe.IngredientWithCount> ingredients;
    private final int experienceCost;
    private final int time;
    /**
     * Keyed by enchantment category; each value accumulates every enchantment added under that
     * category.
     */
    private final Map<Holder<EnchantmentCategory>, ItemEnchantments> enchantments = new HashMap<>();
    /**
     * Keeps criteria in insertion order when they are copied into the advancement, and a reused
     * key replaces the earlier criterion.
     */
    private final Map<String, Criterion<?>> criteria = new LinkedHashMap<>();
    private SiphoningBookCategory category = SiphoningBookCategory.TOOLS;
    private @Nullable String group;

    public SiphoningRecipeBuilder(List<SiphoningRecipe.IngredientWithCount> ingredients, int experienceCost, int time) {
        this.ingredients = ingredients;
        this.experienceCost = experienceCost;
        this.time = time;
    }

    /**
     * Defaults the experience cost to 5 and, through the next overload, the time to 4800.
     */
    public static SiphoningRecipeBuilder siphoning(Ingredient ingredient, int ingredientCount, int lapisCount) {
        return siphoning(ingredient, ingredientCount, lapisCount, 5);
    }

    public static SiphoningRecipeBuilder siphoning(Ingredient ingredient, int ingredientCount, int lapisCount, int experienceCost) {
        return siphoning(ingredient, ingredientCount, lapisCount, experienceCost, 4800);
    }

    /**
     * The list always holds two entries in this order: the given ingredient with its count, then
     * lapis lazuli with lapisCount.
     */
    public static SiphoningRecipeBuilder siphoning(Ingredient ingredient, int ingredientCount, int lapisCount, int experienceCost, int time) {
        return new SiphoningRecipeBuilder(List.of(
                new SiphoningRecipe.IngredientWithCount(ingredient, ingredientCount),
                new SiphoningRecipe.IngredientWithCount(Ingredient.of(Items.LAPIS_LAZULI), lapisCount)
        ), experienceCost, time);
    }

    public SiphoningRecipeBuilder withGroup(String group) {
        this.group = group;
        return this;
    }

    public SiphoningRecipeBuilder withCategory(SiphoningBookCategory category) {
        this.category = category;
        return this;
    }

    public SiphoningRecipeBuilder enchantment(Holder<EnchantmentCategory> category, Holder<Enchantment> enchantment, int level) {
        // Starts from the category's existing enchantments, or EMPTY on first use. Adding a second
        // enchantment to the same category therefore keeps the first, while repeating an
        // enchantment passes the new level to set.
        this.enchantments.compute(category, (categoryHolder, enchantments) -> {
            ItemEnchantments.Mutable mutable = new ItemEnchantments.Mutable(enchantments != null ? enchantments : ItemEnchantments.EMPTY);
            mutable.set(enchantment, level);
            return mutable.toImmutable();
        });
        return this;
    }

    public SiphoningRecipeBuilder unlocksAfterObtainingSiphoningTableAndItem(Item item) {
        // The key uses only the item's registry path, so "diamond_sword" gives
        // "obtained_diamond_sword". Items with equal paths in different namespaces share a key,
        // and the later call replaces the earlier criterion. The trigger receives two holder sets:
        // the siphoning table and the item.
        return this.unlocks("obtained_" + item.builtInRegistryHolder().key().identifier().getPath(), ObtainedItemTrigger.TriggerInstance.hasObtainedItems(holderSets -> {
            holderSets.add(HolderSet.direct(EnchiridionItems.SIPHONING_TABLE.holder()));
            holderSets.add(HolderSet.direct(item.builtInRegistryHolder()));
        }));
    }

    public SiphoningRecipeBuilder unlocksAfterObtainingSiphoningTableAndTag(HolderGetter<Item> itemGetter, TagKey<Item> tag) {
        return this.unlocks("obtained_" + tag.location().getPath(), ObtainedItemTrigger.TriggerInstance.hasObtainedItems(holderSets -> {
            holderSets.add(HolderSet.direct(EnchiridionItems.SIPHONING_TABLE.holder()));
            // getOrThrow throws when the tag is not present in the supplied item lookup.
            holderSets.add(itemGetter.getOrThrow(tag));
        }));
    }

    public SiphoningRecipeBuilder unlocks(String key, Criterion<?> criterion) {
        this.criteria.put(key, criterion);
        return this;
    }

    public void save(RecipeOutput output, Identifier recipeId) {
        // Validation runs before the advancement or recipe is built, so nothing reaches the output
        // for an invalid builder.
        this.ensureValid(recipeId);
        ResourceKey<Recipe<?>> recipeKey = ResourceKey.create(Registries.RECIPE, recipeId);
        // With OR requirements, any single criterion completes the advancement: either already
        // having the recipe or any criterion added through unlocks. Completing it rewards the
        // recipe itself.
        Advancement.Builder advancementBuilder = output.advancement().addCriterion(
                "has_the_recipe", RecipeUnlockedTrigger.unlocked(recipeKey)
        ).rewards(AdvancementRewards.Builder.recipe(recipeKey)).requirements(AdvancementRequirements.Strategy.OR);
        this.criteria.forEach(advancementBuilder::addCriterion);
        // Without an explicit group, a recipe with exactly one enchantment is grouped by that enchantment's name
        SiphoningRecipe recipe = new SiphoningRecipe(
                this.group != null ?
                        this.group :
                        this.enchantments.size() != 1 || this.enchantments.values().stream().flatMap(enchantments -> enchantments.entrySet().stream()).toList().size() != 1 ?
                                null :
                                this.enchantments.entrySet().stream().findFirst().orElseThrow().getValue().entrySet().stream().findFirst().orElseThrow().getKey().getRegisteredName(),
                this.category,
                this.ingredients,
                this.enchantments,
                this.experienceCost,
                this.time
        );
        // For example, with no explicit group and a single category holding only sharpness, the
        // group becomes "minecraft:sharpness". Two categories, or two enchantments in one
        // category, leave it null. The advancement id is the recipe id prefixed with
        // "recipes/siphoning/" plus the category's serialized name.
        output.accept(
                recipeKey,
                recipe,
                advancementBuilder.build(recipeId.withPrefix("recipes/siphoning/" + this.category.getSerializedName() + "/"))
        );
    }

    private void ensureValid(Identifier id) {
        // Criteria are checked before enchantments, so a builder missing both reports the missing
        // criteria.
        if (this.criteria.isEmpty()) {
            throw new IllegalStateException("No way of obtaining recipe " + id);
        } else if (this.enchantments.isEmpty()) {
            throw new IllegalStateException("No values in result for recipe " + id);
        }
    }
}
