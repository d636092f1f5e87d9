/*
 * Checks that gravity set through the projectile mixin belongs to each projectile alone: unset
 * reads as empty, and a set value, 0.0 included, reads back exactly.
 */
package org.solleren.enchiridion.world.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;

import host.Launcher;
import java.util.OptionalDouble;
import net.minecraft.world.entity.projectile.Projectile;
import org.junit.jupiter.api.Test;
import org.solleren.enchiridion.duck.Duck_ProjectileGravity;

class ProjectileGravityTest {
    @Test
    void eachProjectileKeepsTheGravitySetOnIt() {
        Launcher.boot();
        Duck_ProjectileGravity arrow = (Duck_ProjectileGravity) new Projectile(null, Launcher.player().level());
        Duck_ProjectileGravity other = (Duck_ProjectileGravity) new Projectile(null, Launcher.player().level());
        arrow.enchiridion$setGravity(0.01);
        assertEquals(OptionalDouble.of(0.01), arrow.enchiridion$getGravity());
        // Setting the first projectile leaves the second one unset.
        assertEquals(OptionalDouble.empty(), other.enchiridion$getGravity());
        arrow.enchiridion$setGravity(0.0);
        // Zero is kept as a present value and stays distinct from empty.
        assertEquals(OptionalDouble.of(0.0), arrow.enchiridion$getGravity());
    }
}
