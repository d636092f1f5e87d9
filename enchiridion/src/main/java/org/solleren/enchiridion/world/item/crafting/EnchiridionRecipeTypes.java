/*
 * Registers the siphoning recipe type, which SiphoningRecipe.getType returns.
 */
package org.solleren.enchiridion.world.item.crafting;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.crafting.RecipeType;

import org.solleren.enchiridion.registry.EnchiridionDeferredRegistry;
import org.solleren.enchiridion.registry.EnchiridionDeferredValue;

/**
 * The mod's recipe types.
 */
public class EnchiridionRecipeTypes {
    public static final EnchiridionDeferredRegistry<RecipeType<?>> DEFERRED = EnchiridionDeferredRegistry.create(BuiltInRegistries.RECIPE_TYPE);

    /**
     * Shares the name "siphoning" with the serializer; the two live in separate registries, so the
     * names do not clash.
     */
    public static final EnchiridionDeferredValue<RecipeType<?>, RecipeType<SiphoningRecipe>> SIPHONING = DEFERRED.register("siphoning", RecipeType::new);
}
