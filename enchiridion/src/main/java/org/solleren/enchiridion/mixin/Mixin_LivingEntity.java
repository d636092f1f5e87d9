/*
 * Stores two nullable values on each living entity through the duck interface: a smash attack's
 * fall distance and its target. The setters overwrite without any checks, and null means nothing
 * is recorded.
 */
package org.solleren.enchiridion.mixin;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.solleren.enchiridion.duck.Duck_ServerSmashDamageSource;

@Mixin(LivingEntity.class)
public class Mixin_LivingEntity implements Duck_ServerSmashDamageSource {
    /**
     * A boxed Double, so that null can stand for no recorded fall distance.
     */
    @Unique private @Nullable Double enchiridion$smashAttackSource;
    @Unique private @Nullable Entity enchiridion$smashAttackTarget;

    @Override
    public @Nullable Double enchiridion$getSmashAttackSource() {
        return this.enchiridion$smashAttackSource;
    }

    @Override
    public void enchiridion$setSmashAttackSource(@Nullable Double fallDistance) {
        this.enchiridion$smashAttackSource = fallDistance;
    }

    @Override
    public @Nullable Entity enchiridion$getSmashAttackTarget() {
        return this.enchiridion$smashAttackTarget;
    }

    @Override
    public void enchiridion$setSmashAttackTarget(@Nullable Entity target) {
        this.enchiridion$smashAttackTarget = target;
    }
}
