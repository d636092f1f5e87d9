// Stand-in for Minecraft's VoxelShape: a box in block pixels.
package net.minecraft.world.phys.shapes;

/**
 * One box, unlike Minecraft's shapes of many boxes.
 */
public record VoxelShape(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
}
