/*
 * A flake particle that keeps the velocity it was spawned with, sinks under a small gravity and
 * lives for a random span.
 */
package org.solleren.enchiridion.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SingleQuadParticle;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.RandomSource;

/**
 * A frost flake that drifts with the speed it is sent with and slowly sinks, for 20 to 39 ticks.
 */
public class FrostParticle extends SingleQuadParticle {
    FrostParticle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, SpriteSet sprites, RandomSource random) {
        super(level, x, y, z, sprites.get(random));
        // The spawn velocity is taken as sent, so the caller decides the drift direction and
        // speed.
        this.xd = xSpeed;
        this.yd = ySpeed;
        this.zd = zSpeed;
        // The base particle's tick scales gravity down before applying it, so 0.05 only makes the
        // flake sink slowly.
        this.gravity = 0.05F;
        // nextInt(20) returns a value from 0 to 19.
        this.lifetime = 20 + random.nextInt(20);
    }

    /**
     * Holds the sprite set and picks a random sprite from it for every new flake.
     */
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle createParticle(SimpleParticleType options, ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, RandomSource random) {
            return new FrostParticle(level, x, y, z, xSpeed, ySpeed, zSpeed, this.sprites, random);
        }
    }
}
