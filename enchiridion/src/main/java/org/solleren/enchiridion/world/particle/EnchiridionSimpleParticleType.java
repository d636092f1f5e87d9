/*
 * Simple particle type with no options, passing the limiter override flag straight to its parent.
 */
package org.solleren.enchiridion.world.particle;

import net.minecraft.core.particles.SimpleParticleType;

public class EnchiridionSimpleParticleType extends SimpleParticleType {
    public EnchiridionSimpleParticleType(boolean overrideLimiter) {
        super(overrideLimiter);
    }
}
