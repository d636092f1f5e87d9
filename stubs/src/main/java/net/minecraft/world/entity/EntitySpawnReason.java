// Stand-in for Minecraft's EntitySpawnReason: why an entity is created.
package net.minecraft.world.entity;

public enum EntitySpawnReason {
    TRIGGERED
}
