/*
 * Exposes the tag key behind a named holder set through a generated accessor, so callers can read
 * which tag the set wraps.
 */
package org.solleren.enchiridion.fabric.mixin;

import net.minecraft.core.HolderSet;
import net.minecraft.tags.TagKey;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(HolderSet.Named.class)
public interface Accessor_HolderSetNamed<T> {
    @Accessor("key")
    TagKey<T> enchiridion$getKey();
}
