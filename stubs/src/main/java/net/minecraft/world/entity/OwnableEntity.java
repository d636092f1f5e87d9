// Stand-in for Minecraft's OwnableEntity: an entity that may have an owner, such as a tamed animal.
package net.minecraft.world.entity;

public interface OwnableEntity {
    LivingEntity getOwner();
}
