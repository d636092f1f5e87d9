/*
 * Mixin accessors for a recipe button's private selected-entries list and its same-result flag, so
 * other code can read or replace the entries the button shows.
 */
package org.solleren.enchiridion.mixin.client;

import java.util.List;

import net.minecraft.client.gui.screens.recipebook.RecipeButton;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Lets a button replace the entries it shows.
 */
@Mixin(RecipeButton.class)
public interface Accessor_RecipeButton {
    @Accessor("selectedEntries")
    List<RecipeButton.ResolvedEntry> enchiridion$getSelectedEntries();

    @Accessor("selectedEntries")
    void enchiridion$setSelectedEntries(List<RecipeButton.ResolvedEntry> selectedEntries);

    /**
     * Setting the entries leaves this flag as it was, so set it to match them.
     */
    @Accessor("allRecipesHaveSameResultDisplay")
    void enchiridion$setAllRecipesHaveSameResultDisplay(boolean allRecipesHaveSameResultDisplay);
}
