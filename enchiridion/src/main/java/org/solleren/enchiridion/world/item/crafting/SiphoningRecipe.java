/*
 * Defines the siphoning recipe, decoded from data by CODEC and tied to its serializer, type and
 * recipe book tab through the mod's registries. matches checks the ingredient slots in order and
 * the book at index 2; assemble and display both build on result, which turns the per-category
 * enchantment map into a fresh enchanted book on each call. placementInfo expands each count into
 * one requirement per item, so the book always ends that list.
 */
package org.solleren.enchiridion.world.item.crafting;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.PlacementInfo;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeBookCategory;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.display.RecipeDisplay;
import net.minecraft.world.item.crafting.display.SlotDisplay;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.NonNull;
import org.jspecify.annotations.Nullable;
import org.solleren.enchiridion.world.component.EnchiridionItemStackDataComponents;
import org.solleren.enchiridion.world.item.component.ItemEnchantmentCategories;
import org.solleren.enchiridion.world.item.crafting.display.SiphoningRecipeDisplay;
import org.solleren.enchiridion.world.item.enchantment.category.EnchantmentCategory;
import org.solleren.enchiridion.world.menu.SiphoningInput;

/**
 * Siphons the ingredients (slot by slot, each with its count) into a book in the third input,
 * which becomes an enchanted book holding the recipe's enchantments by category. It costs
 * experienceCost of the table's experience and takes time ticks.
 */
public record SiphoningRecipe(@Nullable String group, SiphoningBookCategory category, List<IngredientWithCount> ingredients,
                              Map<Holder<EnchantmentCategory>, ItemEnchantments> enchantments, int experienceCost, int time) implements Recipe<SiphoningInput> {
    /**
     * group may be absent and then becomes null; every other field is required, and the
     * enchantments map is keyed by category holder.
     */
    public static final MapCodec<SiphoningRecipe> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            Codec.STRING.optionalFieldOf("group").forGetter(recipe -> Optional.ofNullable(recipe.group())),
            SiphoningBookCategory.CODEC.fieldOf("category").forGetter(SiphoningRecipe::category),
            IngredientWithCount.CODEC.listOf().fieldOf("ingredients").forGetter(SiphoningRecipe::ingredients),
            Codec.unboundedMap(EnchantmentCategory.CODEC, ItemEnchantments.CODEC).fieldOf("enchantments").forGetter(SiphoningRecipe::enchantments),
            Codec.INT.fieldOf("experience_cost").forGetter(SiphoningRecipe::experienceCost),
            Codec.INT.fieldOf("time").forGetter(SiphoningRecipe::time)
    ).apply(instance, (group, category, ingredients, enchantments, experienceCost, time) -> new SiphoningRecipe(group.orElse(null), category, ingredients, enchantments, experienceCost, time)));

    /**
     * Each ingredient must be in its own slot with at least its count, and the third input must
     * hold a book.
     */
    @Override
    public boolean matches(SiphoningInput input, @NonNull Level level) {
        // Ingredient i is checked against input index i, so order matters; a stack holding more
        // than the count still matches, e.g. count 3 passes with 5 items and fails with 2.
        for (int i = 0; i < this.ingredients.size(); ++i) {
            ItemStack stack = input.getItem(i);
            if (!this.ingredients.get(i).ingredient().test(stack) || stack.getCount() < this.ingredients.get(i).count())
                return false;
        }
        // The book is read from index 2 whatever the number of ingredients.
        return input.getItem(2).is(Items.BOOK);
    }

    @Override
    public @NonNull ItemStack assemble(@NonNull SiphoningInput input, HolderLookup.@NonNull Provider registries) {
        // The input plays no part: every match of this recipe yields the same book.
        return this.result();
    }

    /**
     * An enchanted book storing every enchantment of the recipe, each also listed under its
     * category.
     */
    public ItemStack result() {
        ItemStack stack = new ItemStack(Items.ENCHANTED_BOOK);
        ItemEnchantments.Mutable stored = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
        ItemEnchantmentCategories.Mutable categories = new ItemEnchantmentCategories.Mutable(ItemEnchantmentCategories.EMPTY);
        // Categories are walked in the map's iteration order; an enchantment under two categories
        // keeps the level set last, while it is listed under each category.
        this.enchantments.forEach((category, enchantments) -> {
            for (Map.Entry<Holder<Enchantment>, Integer> entry : enchantments.entrySet()) {
                stored.set(entry.getKey(), entry.getValue());
                categories.add(category, entry.getKey());
            }
        });
        // Each call builds a new stack, so a caller can change what it gets without touching the
        // recipe.
        stack.set(DataComponents.STORED_ENCHANTMENTS, stored.toImmutable());
        stack.set(EnchiridionItemStackDataComponents.ENCHANTMENT_CATEGORIES.get(), categories.toImmutable());
        return stack;
    }

    /**
     * Each ingredient counts once per item it needs, then the book.
     */
    @Override
    public @NonNull PlacementInfo placementInfo() {
        List<Ingredient> requirements = new ArrayList<>();
        // Counts expand into copies: 3 lapis and 1 gold give lapis, lapis, lapis, gold, then the
        // book, five entries; a count of 0 adds none and a negative count makes nCopies throw.
        this.ingredients.forEach(ingredient -> requirements.addAll(Collections.nCopies(ingredient.count(), ingredient.ingredient())));
        requirements.add(Ingredient.of(Items.BOOK));
        return PlacementInfo.create(requirements);
    }

    @Override
    public @NonNull List<RecipeDisplay> display() {
        // Counts and time are left out of the display; only the ingredient displays, the book, the
        // result book and the experience cost are shown.
        return List.of(new SiphoningRecipeDisplay(
                this.ingredients.stream().map(ingredient -> ingredient.ingredient().display()).toList(),
                new SlotDisplay.ItemSlotDisplay(Items.BOOK),
                new SlotDisplay.ItemStackSlotDisplay(this.result()),
                this.experienceCost));
    }

    @Override
    public @NonNull String group() {
        // A null group, from data without one, reads as the empty string.
        return this.group != null ? this.group : "";
    }

    @Override
    public @NonNull RecipeBookCategory recipeBookCategory() {
        // Resolved through the tab's supplier on every call.
        return this.category.recipeBookCategory();
    }

    @Override
    public @NonNull RecipeSerializer<SiphoningRecipe> getSerializer() {
        return EnchiridionRecipeSerializers.SIPHONING.get();
    }

    @Override
    public @NonNull RecipeType<SiphoningRecipe> getType() {
        return EnchiridionRecipeTypes.SIPHONING.get();
    }

    /**
     * An ingredient with how many of it one siphoning uses.
     */
    public record IngredientWithCount(Ingredient ingredient, int count) {
        /**
         * count defaults to 1 when absent; the codec puts no lower bound on it.
         */
        public static final Codec<IngredientWithCount> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                Ingredient.CODEC.fieldOf("ingredient").forGetter(IngredientWithCount::ingredient),
                Codec.INT.optionalFieldOf("count", 1).forGetter(IngredientWithCount::count)
        ).apply(instance, IngredientWithCount::new));
    }
}
