/*
 * Gives code outside the screen class read access to the private recipe book component of any
 * recipe book screen; the wildcard leaves the menu type open.
 */
package org.solleren.enchiridion.mixin.client;

import net.minecraft.client.gui.screens.inventory.AbstractRecipeBookScreen;
import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes the screen's recipe book.
 */
@Mixin(AbstractRecipeBookScreen.class)
public interface Accessor_AbstractRecipeBookScreen {
    @Accessor("recipeBookComponent")
    RecipeBookComponent<?> enchiridion$getRecipeBookComponent();
}
