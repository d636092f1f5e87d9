/*
 * Registers the mod's sound events through a deferred registry over the built-in sound event
 * registry; each constant is a handle that resolves once registration has run.
 */
package org.solleren.enchiridion.world.sound;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;

import org.solleren.enchiridion.Enchiridion;
import org.solleren.enchiridion.registry.EnchiridionDeferredRegistry;
import org.solleren.enchiridion.registry.EnchiridionDeferredValue;

public class EnchiridionSoundEvents {

    public static final EnchiridionDeferredRegistry<SoundEvent> DEFERRED = EnchiridionDeferredRegistry.create(BuiltInRegistries.SOUND_EVENT);

    public static final EnchiridionDeferredValue<SoundEvent, SoundEvent> SIPHONING_TABLE_FINISH = registerSoundEvent("block.siphoning_table.finish");

    public static final EnchiridionDeferredValue<SoundEvent, SoundEvent> LONGSHOT_READY = registerSoundEvent("enchantment.longshot.ready");

    public static final EnchiridionDeferredValue<SoundEvent, SoundEvent> WHIRLPOOL_ACTIVATE = registerSoundEvent("enchantment.whirlpool.activate");
    public static final EnchiridionDeferredValue<SoundEvent, SoundEvent> WHIRLPOOL_LOOP = registerSoundEvent("enchantment.whirlpool.loop");


    /**
     * Builds the key in the sound event registry under the mod's namespace from a dotted name such
     * as enchantment.whirlpool.loop, then registers a variable range event whose location is that
     * same identifier, so the registry key and the sound's id always match.
     */
    public static EnchiridionDeferredValue<SoundEvent, SoundEvent> registerSoundEvent(String name) {
        ResourceKey<SoundEvent> id = ResourceKey.create(Registries.SOUND_EVENT, Enchiridion.id(name));
        return DEFERRED.register(id, () -> SoundEvent.createVariableRangeEvent(id.identifier()));
    }

}
