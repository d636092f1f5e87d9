// Replacement for Fabric API's ClientBlockEntityEvents: fired as a block entity loads into or unloads from the client's level.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.level.block.entity.BlockEntity;

public final class ClientBlockEntityEvents {
    public static final Event<Load> BLOCK_ENTITY_LOAD = EventFactory.createArrayBacked(Load.class, listeners -> (blockEntity, level) -> {
        for (Load listener : listeners) listener.onLoad(blockEntity, level);
    });
    public static final Event<Unload> BLOCK_ENTITY_UNLOAD = EventFactory.createArrayBacked(Unload.class, listeners -> (blockEntity, level) -> {
        for (Unload listener : listeners) listener.onUnload(blockEntity, level);
    });

    public interface Load {
        void onLoad(BlockEntity blockEntity, ClientLevel level);
    }

    public interface Unload {
        void onUnload(BlockEntity blockEntity, ClientLevel level);
    }
}
