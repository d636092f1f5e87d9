/*
 * Registers the serializer that reads and writes siphoning recipes; SiphoningRecipe.getSerializer
 * returns it from here.
 */
package org.solleren.enchiridion.world.item.crafting;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.crafting.RecipeSerializer;

import org.solleren.enchiridion.registry.EnchiridionDeferredRegistry;
import org.solleren.enchiridion.registry.EnchiridionDeferredValue;

/**
 * The mod's recipe serializers; a recipe's "type" in data names one of these.
 */
public class EnchiridionRecipeSerializers {
    public static final EnchiridionDeferredRegistry<RecipeSerializer<?>> DEFERRED = EnchiridionDeferredRegistry.create(BuiltInRegistries.RECIPE_SERIALIZER);

    /**
     * Wraps SiphoningRecipe.CODEC, so a recipe's fields in data are exactly those of that codec.
     */
    public static final EnchiridionDeferredValue<RecipeSerializer<?>, RecipeSerializer<SiphoningRecipe>> SIPHONING = DEFERRED.register("siphoning", () -> new RecipeSerializer<>(SiphoningRecipe.CODEC));
}
