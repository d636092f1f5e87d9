/*
 * Holds the siphoning recipe book's type and the categories for its four tabs. SIPHONING is looked
 * up by enum constant name when the class initializes, so loading the class fails if that constant
 * is absent. The four categories are collected by DEFERRED for the built-in recipe book category
 * registry and are reached through their deferred values.
 */
package org.solleren.enchiridion.world.menu.recipebook;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.inventory.RecipeBookType;
import net.minecraft.world.item.crafting.RecipeBookCategory;

import org.solleren.enchiridion.registry.EnchiridionDeferredRegistry;
import org.solleren.enchiridion.registry.EnchiridionDeferredValue;

/**
 * The siphoning recipe book: its book type and its four tabs' categories.
 */
public class EnchiridionRecipeBook {
    /**
     * Added to RecipeBookType by a mixin; valueOf throws if that mixin did not apply.
     */
    public static final RecipeBookType SIPHONING = RecipeBookType.valueOf("ENCHIRIDION_SIPHONING");

    /**
     * Targets the built-in recipe book category registry; each register call below adds one entry
     * under its short name.
     */
    public static final EnchiridionDeferredRegistry<RecipeBookCategory> DEFERRED = EnchiridionDeferredRegistry.create(BuiltInRegistries.RECIPE_BOOK_CATEGORY);

    /**
     * The four tabs are registered identically and differ only in their names.
     */
    public static final EnchiridionDeferredValue<RecipeBookCategory, RecipeBookCategory> SIPHONING_TOOLS = DEFERRED.register("siphoning_tools", RecipeBookCategory::new);
    public static final EnchiridionDeferredValue<RecipeBookCategory, RecipeBookCategory> SIPHONING_WEAPONS = DEFERRED.register("siphoning_weapons", RecipeBookCategory::new);
    public static final EnchiridionDeferredValue<RecipeBookCategory, RecipeBookCategory> SIPHONING_ARMOR = DEFERRED.register("siphoning_armor", RecipeBookCategory::new);
    public static final EnchiridionDeferredValue<RecipeBookCategory, RecipeBookCategory> SIPHONING_MISC = DEFERRED.register("siphoning_misc", RecipeBookCategory::new);
}
