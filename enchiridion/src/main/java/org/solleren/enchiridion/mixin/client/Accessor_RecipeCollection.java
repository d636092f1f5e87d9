package org.solleren.enchiridion.mixin.client;

import java.util.List;

import net.minecraft.client.gui.screens.recipebook.RecipeCollection;
import net.minecraft.world.item.crafting.display.RecipeDisplayEntry;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Lets the entries of a collection be put in another order.
 */
@Mixin(RecipeCollection.class)
public interface Accessor_RecipeCollection {
    /**
     * Replaces the whole list. No getter is exposed, so the current entries aren't read here.
     */
    @Accessor("entries")
    void enchiridion$setEntries(List<RecipeDisplayEntry> entries);
}
