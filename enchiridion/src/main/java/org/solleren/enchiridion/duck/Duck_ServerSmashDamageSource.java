package org.solleren.enchiridion.duck;

import net.minecraft.world.entity.Entity;

import org.jspecify.annotations.Nullable;

/**
 * Implemented on every living entity: while its smash attack knocks back what is around the
 * target, the distance it fell (the source of the smash) and the entity it hit. Both are cleared
 * when the knockback ends.
 */
public interface Duck_ServerSmashDamageSource {
    /**
     * Boxed so that null can mark that no smash knockback is in progress.
     */
    @Nullable Double enchiridion$getSmashAttackSource();

    void enchiridion$setSmashAttackSource(@Nullable Double fallDistance);

    /**
     * Null outside a smash knockback. It is set and cleared together with the fall distance.
     */
    @Nullable Entity enchiridion$getSmashAttackTarget();

    void enchiridion$setSmashAttackTarget(@Nullable Entity target);
}
