/*
 * Builds a recipe book page for siphoning by replacing the base page's overlay with a siphoning
 * overlay and its recipe buttons with 20 siphoning buttons. Every button and the overlay share the
 * SlotSelectTime passed in.
 */
package org.solleren.enchiridion.client.screen.recipebook;

import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;
import net.minecraft.client.gui.screens.recipebook.RecipeBookPage;
import net.minecraft.client.gui.screens.recipebook.SlotSelectTime;

import org.solleren.enchiridion.mixin.client.Accessor_RecipeBookPage;

public class SiphoningRecipeBookPage extends RecipeBookPage {
    public SiphoningRecipeBookPage(RecipeBookComponent<?> parent, SlotSelectTime slotSelectTime) {
        super(parent, slotSelectTime, false);
        ((Accessor_RecipeBookPage) this).enchiridion$setOverlayRecipeComponent(new OverlaySiphoningRecipeComponent(slotSelectTime, false));
        ((Accessor_RecipeBookPage) this).enchiridion$getButtons().clear();

        for (int i = 0; i < 20; ++i) {
            ((Accessor_RecipeBookPage) this).enchiridion$getButtons().add(new SiphoningRecipeButton(slotSelectTime));
        }
    }

}
