/*
 * Gives every entity a whirlpool percentage, starting at 0, that is read and written through the
 * duck interface. This code only stores the value.
 */
package org.solleren.enchiridion.mixin;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.solleren.enchiridion.duck.Duck_Whirlpool;

@Mixin(Entity.class)
public class Mixin_Entity implements Duck_Whirlpool {
    @Unique
    private float enchiridion$whirlpoolPercentage;

    @Override
    public float enchiridion$whirlpoolPercentage() {
        return this.enchiridion$whirlpoolPercentage;
    }

    @Override
    public void enchiridion$setWhirlpoolPercentage(float percentage) {
        this.enchiridion$whirlpoolPercentage = percentage;
    }
}
