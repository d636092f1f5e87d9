package org.solleren.enchiridion.client.platform;

import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.resources.Identifier;

/**
 * What each loader supplies to the common client code.
 */
public interface EnchiridionClientPlatformHelper {
    /**
     * The extra model the loader loaded under the key.
     */
    BlockStateModel getModel(Identifier modelKey);

    /**
     * Each loader keeps this cache itself. The common client code can only ask for it to be
     * cleared.
     */
    void clearEnchantedChiseledBookshelfContentsModelKeyCache();
}
