// Stand-in for Minecraft's GameEvent: a world event that listeners such as sculk sensors hear; registered in BuiltInRegistries.GAME_EVENT.
package net.minecraft.world.level.gameevent;

import com.mojang.serialization.Codec;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;

public class GameEvent {
    public static final Codec<Holder<GameEvent>> CODEC = BuiltInRegistries.GAME_EVENT.holderByNameCodec();
}
