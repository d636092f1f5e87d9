/*
 * Mixin accessor that lets other code replace the recipe book page's private overlay component and
 * reach its private list of recipe buttons.
 */
package org.solleren.enchiridion.mixin.client;

import java.util.List;

import net.minecraft.client.gui.screens.recipebook.OverlayRecipeComponent;
import net.minecraft.client.gui.screens.recipebook.RecipeBookPage;
import net.minecraft.client.gui.screens.recipebook.RecipeButton;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Lets a page swap its overlay and its buttons.
 */
@Mixin(RecipeBookPage.class)
public interface Accessor_RecipeBookPage {
    @Accessor("overlayRecipeComponent")
    void enchiridion$setOverlayRecipeComponent(OverlayRecipeComponent overlayRecipeComponent);

    /**
     * Returns the field itself, so edits to the list change the buttons the page holds.
     */
    @Accessor("buttons")
    List<RecipeButton> enchiridion$getButtons();
}
