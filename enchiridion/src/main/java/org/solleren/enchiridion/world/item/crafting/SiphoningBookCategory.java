/*
 * Maps each tab name used in a recipe's "category" field to a recipe book category, which
 * SiphoningRecipe hands to the recipe book.
 */
package org.solleren.enchiridion.world.item.crafting;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import net.minecraft.util.StringRepresentable;
import net.minecraft.world.item.crafting.RecipeBookCategory;

import org.jspecify.annotations.NonNull;
import org.solleren.enchiridion.world.menu.recipebook.EnchiridionRecipeBook;

/**
 * The siphoning recipe book's tabs, each tied to its recipe book category.
 */
public enum SiphoningBookCategory implements StringRepresentable {
    TOOLS("tools", EnchiridionRecipeBook.SIPHONING_TOOLS),
    WEAPONS("weapons", EnchiridionRecipeBook.SIPHONING_WEAPONS),
    ARMOR("armor", EnchiridionRecipeBook.SIPHONING_ARMOR),
    MISC("misc", EnchiridionRecipeBook.SIPHONING_MISC);

    /**
     * Decodes and encodes by the names given below, so "armor" in data gives ARMOR.
     */
    public static final Codec<SiphoningBookCategory> CODEC = StringRepresentable.fromEnum(SiphoningBookCategory::values);

    private final String name;
    /**
     * A supplier, so the category is fetched on each call to recipeBookCategory and not when the
     * enum constants are built.
     */
    private final Supplier<RecipeBookCategory> recipeBookCategory;

    SiphoningBookCategory(String name, Supplier<RecipeBookCategory> recipeBookCategory) {
        this.name = name;
        this.recipeBookCategory = recipeBookCategory;
    }

    public RecipeBookCategory recipeBookCategory() {
        return this.recipeBookCategory.get();
    }

    @Override
    public @NonNull String getSerializedName() {
        return this.name;
    }
}
