// Stand-in for Minecraft's SoundEvents: the built-in sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public class SoundEvents {
    public static final SoundEvent GENERIC_EXTINGUISH_FIRE = new SoundEvent(Identifier.withDefaultNamespace("entity.generic.extinguish_fire"));
}
