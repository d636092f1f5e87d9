/*
 * Exposes the player's attack strength scale as a double through the duck interface.
 */
package org.solleren.enchiridion.mixin;

import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.solleren.enchiridion.duck.Duck_PlayerAttackStrength;

@Mixin(Player.class)
public abstract class Mixin_Player implements Duck_PlayerAttackStrength {
    @Shadow public abstract float getAttackStrengthScale(float partialTick);

    /**
     * Read halfway into the tick, as an attack reads it.
     */
    @Override
    public double enchiridion$getAttackStrength() {
        // The scale runs from 0 just after an attack to 1 when fully charged.
        return this.getAttackStrengthScale(0.5F);
    }
}
