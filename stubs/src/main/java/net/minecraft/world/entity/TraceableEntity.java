// Stand-in for Minecraft's TraceableEntity: an entity traced back to the one that made it, such as a thrown one.
package net.minecraft.world.entity;

public interface TraceableEntity {
    Entity getOwner();
}
