// Stand-in for Minecraft's AABB: an axis-aligned box between two corners.
package net.minecraft.world.phys;

import java.util.Optional;

public class AABB {
    public final double minX, minY, minZ, maxX, maxY, maxZ;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        minX = Math.min(x1, x2);
        minY = Math.min(y1, y2);
        minZ = Math.min(z1, z2);
        maxX = Math.max(x1, x2);
        maxY = Math.max(y1, y2);
        maxZ = Math.max(z1, z2);
    }

    public AABB inflate(double amount) {
        return deflate(-amount);
    }

    /** Grown toward the vector, as a box moving along it sweeps. */
    public AABB expandTowards(Vec3 v) {
        return new AABB(minX + Math.min(0, v.x), minY + Math.min(0, v.y), minZ + Math.min(0, v.z), maxX + Math.max(0, v.x), maxY + Math.max(0, v.y), maxZ + Math.max(0, v.z));
    }

    /** Where the segment from start to end first enters the box, if it does. */
    public Optional<Vec3> clip(Vec3 start, Vec3 end) {
        double enter = 0, exit = 1;
        double[] s = {start.x, start.y, start.z}, d = {end.x - start.x, end.y - start.y, end.z - start.z};
        double[] min = {minX, minY, minZ}, max = {maxX, maxY, maxZ};
        for (int i = 0; i < 3; i++) {
            if (d[i] == 0) {
                if (s[i] < min[i] || s[i] > max[i]) return Optional.empty();
                continue;
            }
            double a = (min[i] - s[i]) / d[i], b = (max[i] - s[i]) / d[i];
            enter = Math.max(enter, Math.min(a, b));
            exit = Math.min(exit, Math.max(a, b));
        }
        return enter <= exit ? Optional.of(new Vec3(s[0] + d[0] * enter, s[1] + d[1] * enter, s[2] + d[2] * enter)) : Optional.empty();
    }

    public boolean intersects(AABB other) {
        return minX < other.maxX && maxX > other.minX && minY < other.maxY && maxY > other.minY && minZ < other.maxZ && maxZ > other.minZ;
    }

    public AABB deflate(double amount) {
        return new AABB(minX + amount, minY + amount, minZ + amount, maxX - amount, maxY - amount, maxZ - amount);
    }
}
