// Stand-in for Minecraft's GameEvent: a world event that listeners such as sculk sensors hear; registered in BuiltInRegistries.GAME_EVENT.
package net.minecraft.world.level.gameevent;

import com.mojang.serialization.Codec;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;

public class GameEvent {
    public static final Codec<Holder<GameEvent>> CODEC = BuiltInRegistries.GAME_EVENT.holderByNameCodec();
    public static final Holder<GameEvent> ENTITY_DIE = Registry.registerForHolder(BuiltInRegistries.GAME_EVENT, ResourceKey.create(Registries.GAME_EVENT, Identifier.withDefaultNamespace("entity_die")), new GameEvent());

    /** Who caused the event. */
    public record Context(Entity sourceEntity) {
    }
}
