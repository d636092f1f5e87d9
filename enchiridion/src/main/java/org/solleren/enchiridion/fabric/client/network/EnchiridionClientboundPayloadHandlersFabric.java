package org.solleren.enchiridion.fabric.client.network;

import net.minecraft.client.Minecraft;

import org.solleren.enchiridion.fabric.network.clientbound.SendRecipeBookValuesClientboundPacket;
import org.solleren.enchiridion.world.menu.recipebook.EnchiridionRecipeBook;

/**
 * Client handlers of the payloads only the Fabric side sends.
 */
public class EnchiridionClientboundPayloadHandlersFabric {
    /**
     * Keeps the siphoning book's settings in the client's recipe book.
     */
    public static void handleReceiveRecipeBookValues(SendRecipeBookValuesClientboundPacket payload) {
        // This relies on the local player being present when the packet arrives, as it is sent on
        // join. It replaces the client's siphoning settings with the server's.
        Minecraft.getInstance().player.getRecipeBook().getBookSettings().setSettings(EnchiridionRecipeBook.SIPHONING, payload.settings());
    }
}
