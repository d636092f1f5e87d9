// Replacement for Fabric API's LevelRenderEvents: COLLECT_SUBMITS, fired while the level's draws are collected.
package net.fabricmc.fabric.api.client.rendering.v1.level;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.state.LevelRenderState;

public final class LevelRenderEvents {
    public static final Event<CollectSubmits> COLLECT_SUBMITS = EventFactory.createArrayBacked(CollectSubmits.class, listeners -> context -> {
        for (CollectSubmits listener : listeners) listener.collectSubmits(context);
    });

    public interface CollectSubmits {
        void collectSubmits(Context context);
    }

    public record Context(SubmitNodeCollector submitNodeCollector, LevelRenderState levelState) {
    }
}
