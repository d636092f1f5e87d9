/*
 * Changes the anvil screen's background texture, reading the anvil menu's state through the mod's
 * duck interface each time the background is drawn.
 */
package org.solleren.enchiridion.mixin.client;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import net.minecraft.client.gui.screens.inventory.AnvilScreen;
import net.minecraft.resources.Identifier;
import net.minecraft.world.inventory.AnvilMenu;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.solleren.enchiridion.duck.Duck_EnchiridionAnvilMenu;
import org.solleren.enchiridion.world.block.EnchiridionAnvilHelper;

/**
 * Draws the mergeable anvil background while the menu offers a swap output.
 */
@Mixin(AnvilScreen.class)
public class Mixin_AnvilScreen {
    /**
     * The menu the screen was opened with, cast to the duck interface to read the swap result.
     */
    @Shadow @Final protected AnvilMenu menu;

    @ModifyExpressionValue(method = "extractBackground", at = @At(value = "FIELD", target = "Lnet/minecraft/client/gui/screens/inventory/AnvilScreen;ANVIL_LOCATION:Lnet/minecraft/resources/Identifier;"))
    private Identifier enchiridion$mergeableBackground(Identifier texture) {
        // An empty swap result keeps the vanilla texture; any other result picks the mergeable
        // one.
        return ((Duck_EnchiridionAnvilMenu) this.menu).enchiridion$swapResult().isEmpty() ? texture : EnchiridionAnvilHelper.MERGABLE_GUI_TEXTURE;
    }
}
