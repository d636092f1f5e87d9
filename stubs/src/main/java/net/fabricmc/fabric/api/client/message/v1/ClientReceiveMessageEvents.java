// Replacement for Fabric API's ClientReceiveMessageEvents: game messages reaching the client may be changed by listeners.
package net.fabricmc.fabric.api.client.message.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.network.chat.Component;

public final class ClientReceiveMessageEvents {
    public static final Event<ModifyGame> MODIFY_GAME = EventFactory.createArrayBacked(ModifyGame.class, listeners -> (message, overlay) -> {
        for (ModifyGame listener : listeners) message = listener.modifyReceivedGameMessage(message, overlay);
        return message;
    });

    @FunctionalInterface
    public interface ModifyGame {
        Component modifyReceivedGameMessage(Component message, boolean overlay);
    }
}
