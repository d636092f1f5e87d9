/*
 * Makes OverlayRecipeComponent.init add siphoning-specific RecipeButton instances to its button
 * list. This happens only when the overlay is an OverlaySiphoningRecipeComponent and the entry's
 * display is a SiphoningRecipeDisplay; all other overlays and entries keep the vanilla button.
 */
package org.solleren.enchiridion.mixin.client;

import com.llamalad7.mixinextras.sugar.Local;

import net.minecraft.client.gui.screens.recipebook.OverlayRecipeComponent;
import net.minecraft.util.context.ContextMap;
import net.minecraft.world.item.crafting.display.RecipeDisplayEntry;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.solleren.enchiridion.client.screen.recipebook.OverlaySiphoningRecipeComponent;
import org.solleren.enchiridion.world.item.crafting.display.SiphoningRecipeDisplay;

@Mixin(OverlayRecipeComponent.class)
public class Mixin_OverlayRecipeComponent {

    /**
     * Replaces the argument passed to List.add in init. The craftable flag and button coordinates
     * are taken by local ordinal (second boolean, tenth and eleventh int), so any change to init's
     * locals changes which values are read. The button is created with siphoning.new, which binds
     * it to that overlay instance, and is returned through an unchecked cast to E.
     */
    @ModifyArg(method = "init",
            at = @At(value = "INVOKE", target = "Ljava/util/List;add(Ljava/lang/Object;)Z")
    )
    private <E> E enchiridion$modifyRecipeButtonForSiphoningTable(
            E original,
            @Local(argsOnly = true) ContextMap map,
            @Local(ordinal = 1) boolean isCraftable,
            @Local(ordinal = 9) int buttonX,
            @Local(ordinal = 10) int buttonY,
            @Local RecipeDisplayEntry entry
    ) {
        if ((Object) this instanceof OverlaySiphoningRecipeComponent siphoning
                && entry.display() instanceof SiphoningRecipeDisplay display
        ) {
            return (E) siphoning.new RecipeButton(buttonX, buttonY, entry.id(), display, map, isCraftable);
        } else {
            return original;
        }
    }

}
