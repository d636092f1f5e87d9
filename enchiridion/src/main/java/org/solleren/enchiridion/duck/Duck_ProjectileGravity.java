package org.solleren.enchiridion.duck;

import java.util.OptionalDouble;

/**
 * Implemented on every projectile: the gravity an enchantment effect set on it, if any.
 */
public interface Duck_ProjectileGravity {
    /**
     * Empty means no enchantment effect has set a gravity on this projectile.
     */
    OptionalDouble enchiridion$getGravity();

    void enchiridion$setGravity(double value);
}
