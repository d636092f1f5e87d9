/*
 * Generated accessors for private fields of the recipe book component. A getter and setter bound
 * to the same field name read and write that one field.
 */
package org.solleren.enchiridion.mixin.client;

import net.minecraft.client.gui.screens.recipebook.GhostSlots;
import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;
import net.minecraft.client.gui.screens.recipebook.RecipeBookPage;
import net.minecraft.world.entity.player.StackedItemContents;
import net.minecraft.world.item.crafting.display.RecipeDisplayId;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes the recipe book's ghost slots, page, stacked contents, selected tab and last placed recipe, so a subclass can replace them.
 */
@Mixin(RecipeBookComponent.class)
public interface Accessor_RecipeBookComponent {
    @Accessor("ghostSlots")
    GhostSlots enchiridion$getGhostSlots();

    @Accessor("ghostSlots")
    void enchiridion$setGhostSlots(GhostSlots ghostSlots);

    /**
     * Setter only: the page can be replaced through this interface but not read.
     */
    @Accessor("recipeBookPage")
    void enchiridion$setRecipeBookPage(RecipeBookPage recipeBookPage);

    @Accessor("stackedContents")
    StackedItemContents enchiridion$getStackedContents();

    /**
     * Replacing the contents changes what the component uses to count the player's items for
     * recipes.
     */
    @Accessor("stackedContents")
    void enchiridion$setStackedContents(StackedItemContents stackedContents);

    @Accessor("selectedTab")
    RecipeBookComponent.TabInfo enchiridion$getSelectedTab();

    /**
     * Read-only access to the id of the recipe most recently placed from the book.
     */
    @Accessor("lastPlacedRecipe")
    RecipeDisplayId enchiridion$getLastPlacedRecipe();
}
