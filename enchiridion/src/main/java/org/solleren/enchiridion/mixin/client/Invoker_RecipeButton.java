/*
 * Mixin invoker for the recipe button's private static same-result check on a list of entries.
 */
package org.solleren.enchiridion.mixin.client;

import java.util.List;

import net.minecraft.client.gui.screens.recipebook.RecipeButton;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Whether every entry shows the same result.
 */
@Mixin(RecipeButton.class)
public interface Invoker_RecipeButton {
    @Invoker("allRecipesHaveSameResultDisplay")
    static boolean enchiridion$invokeAllRecipesHaveSameResultDisplay(List<RecipeButton.ResolvedEntry> entries) {
        // Mixin replaces this body, so it runs only if the invoker was not applied.
        throw new AssertionError();
    }
}
