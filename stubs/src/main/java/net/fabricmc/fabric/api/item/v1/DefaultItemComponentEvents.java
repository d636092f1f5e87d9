// Replacement for Fabric API's DefaultItemComponentEvents: listeners change items' default components once, when the game builds them.
package net.fabricmc.fabric.api.item.v1;

import java.util.function.Consumer;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.world.item.Item;

public final class DefaultItemComponentEvents {
    public static final Event<ModifyCallback> MODIFY = EventFactory.createArrayBacked(ModifyCallback.class, listeners -> context -> {
        for (ModifyCallback listener : listeners) listener.modify(context);
    });

    private DefaultItemComponentEvents() {}

    public interface ModifyContext {
        /**
         * Only this single-item form exists here, while Fabric's context also takes an item
         * predicate.
         */
        void modify(Item item, Consumer<DataComponentMap.Builder> builderConsumer);
    }

    @FunctionalInterface
    public interface ModifyCallback {
        void modify(ModifyContext context);
    }
}
