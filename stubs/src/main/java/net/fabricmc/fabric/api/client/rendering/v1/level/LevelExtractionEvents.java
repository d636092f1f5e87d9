// Replacement for Fabric API's LevelExtractionEvents: END_EXTRACTION, fired once the level's render state is extracted.
package net.fabricmc.fabric.api.client.rendering.v1.level;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.client.multiplayer.ClientLevel;

public final class LevelExtractionEvents {
    public static final Event<EndExtraction> END_EXTRACTION = EventFactory.createArrayBacked(EndExtraction.class, listeners -> context -> {
        for (EndExtraction listener : listeners) listener.endExtraction(context);
    });

    public interface EndExtraction {
        void endExtraction(Context context);
    }

    public record Context(ClientLevel level) {
    }
}
