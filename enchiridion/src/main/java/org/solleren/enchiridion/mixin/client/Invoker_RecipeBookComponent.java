package org.solleren.enchiridion.mixin.client;

import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Recounts what the player and the menu hold, and with it what is craftable.
 */
@Mixin(RecipeBookComponent.class)
public interface Invoker_RecipeBookComponent {
    /**
     * Calls the component's own updateStackedContents on the instance it is invoked on.
     */
    @Invoker("updateStackedContents")
    void enchiridion$invokeUpdateStackedContents();
}
