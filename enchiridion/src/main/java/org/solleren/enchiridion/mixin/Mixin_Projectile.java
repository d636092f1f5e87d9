/*
 * Gives every projectile an optional gravity value for other code to read. The value is empty
 * until enchiridion$setGravity stores a number, and nothing here clears it, so once set it stays
 * set for that projectile.
 */
package org.solleren.enchiridion.mixin;

import java.util.OptionalDouble;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.solleren.enchiridion.duck.Duck_ProjectileGravity;

@Mixin(Projectile.class)
public abstract class Mixin_Projectile extends Entity implements Duck_ProjectileGravity {
  @Unique private OptionalDouble enchiridion$gravity = OptionalDouble.empty();

  public Mixin_Projectile(EntityType<?> entityType, Level level) {
    super(entityType, level);
  }

  @Override
  public OptionalDouble enchiridion$getGravity() {
    return enchiridion$gravity;
  }

  @Override
  public void enchiridion$setGravity(double value) {
    enchiridion$gravity = OptionalDouble.of(value);
  }
}
