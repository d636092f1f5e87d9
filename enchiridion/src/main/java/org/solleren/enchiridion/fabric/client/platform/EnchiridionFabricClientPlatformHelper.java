/*
 * Fabric client side of the platform helper: models are looked up through the extra model keys
 * that EnchiridionFabricClient keeps, and clearing the cache is delegated to that same class.
 */
package org.solleren.enchiridion.fabric.client.platform;

import net.fabricmc.fabric.api.client.model.loading.v1.ExtraModelKey;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.resources.Identifier;

import org.solleren.enchiridion.client.platform.EnchiridionClientPlatformHelper;
import org.solleren.enchiridion.fabric.client.EnchiridionFabricClient;

public class EnchiridionFabricClientPlatformHelper implements EnchiridionClientPlatformHelper {
    /**
     * A key that no model load registered gives the missing model.
     */
    @Override
    public BlockStateModel getModel(Identifier modelKey) {
        ExtraModelKey<BlockStateModel> key = EnchiridionFabricClient.getExtraModelKey(modelKey);
        // Falling back to the block state model set's missing model means callers get a
        // placeholder, not a failed lookup.
        return key == null ? Minecraft.getInstance().getModelManager().getBlockStateModelSet().missingModel() : Minecraft.getInstance().getModelManager().getModel(key);
    }

    @Override
    public void clearEnchantedChiseledBookshelfContentsModelKeyCache() {
        EnchiridionFabricClient.clearModelKeyCache();
    }
}
