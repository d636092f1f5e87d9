package org.solleren.enchiridion.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SingleQuadParticle;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.RandomSource;

/**
 * The sweep of an enchanted attack: a short-lived, unmoving sweep whose size comes from the x
 * speed it is sent with, as the game's own sweep takes it.
 */
public class EnchantedAttackSweepParticle extends SingleQuadParticle {
    EnchantedAttackSweepParticle(ClientLevel level, double x, double y, double z, double size, SpriteSet sprites, RandomSource random) {
        super(level, x, y, z, sprites.get(random));
        // The particle lasts 4 ticks.
        this.lifetime = 4;
        // A size of 0 gives a full-size quad of 1.0, and 0.4 gives 0.8. A size above 2 would make
        // the quad size negative.
        this.quadSize = 1.0F - (float) size * 0.5F;
    }

    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle createParticle(SimpleParticleType options, ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, RandomSource random) {
            // The x speed carries the size. The y and z speeds are ignored.
            return new EnchantedAttackSweepParticle(level, x, y, z, xSpeed, this.sprites, random);
        }
    }
}
