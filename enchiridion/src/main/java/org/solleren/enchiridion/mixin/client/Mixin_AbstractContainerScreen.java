package org.solleren.enchiridion.mixin.client;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.solleren.enchiridion.client.config.EnchiridionClientConfig;

/**
 * Tells the client config when an inventory screen opens and closes, so a changed toggle state is
 * saved on close.
 */
@Mixin(AbstractContainerScreen.class)
public class Mixin_AbstractContainerScreen {
    /**
     * At HEAD, before the screen builds anything. It runs for every container screen, not only
     * inventories.
     */
    @Inject(method = "init", at = @At("HEAD"))
    private void enchiridion$onOpen(CallbackInfo ci) {
        EnchiridionClientConfig.onInventoryScreenOpen();
    }

    /**
     * At HEAD, before vanilla's own cleanup in removed runs.
     */
    @Inject(method = "removed", at = @At("HEAD"))
    private void enchiridion$onClose(CallbackInfo ci) {
        EnchiridionClientConfig.onInventoryScreenClose();
    }
}
