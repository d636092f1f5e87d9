// Stand-in for Minecraft's Vec3: an immutable 3D point or vector of doubles.
package net.minecraft.world.phys;

import io.netty.buffer.ByteBuf;
import net.minecraft.network.codec.StreamCodec;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.List;

public class Vec3 {
    public static final Codec<Vec3> CODEC = Codec.DOUBLE.listOf().comapFlatMap(
            l -> l.size() == 3 ? DataResult.success(new Vec3(l.get(0), l.get(1), l.get(2))) : DataResult.error(() -> "Expected 3 numbers, got " + l),
            v -> List.of(v.x, v.y, v.z));
    public static final StreamCodec<ByteBuf, Vec3> STREAM_CODEC = StreamCodec.of((buf, v) -> {
        buf.writeDouble(v.x);
        buf.writeDouble(v.y);
        buf.writeDouble(v.z);
    }, buf -> new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble()));
    public final double x;
    public final double y;
    public final double z;

    public Vec3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double x() {
        return x;
    }

    public double y() {
        return y;
    }

    public double z() {
        return z;
    }

    public Vec3 add(Vec3 other) {
        return new Vec3(x + other.x, y + other.y, z + other.z);
    }

    public Vec3 add(double dx, double dy, double dz) {
        return new Vec3(x + dx, y + dy, z + dz);
    }

    public Vec3 subtract(Vec3 other) {
        return new Vec3(x - other.x, y - other.y, z - other.z);
    }

    public Vec3 scale(double factor) {
        return new Vec3(x * factor, y * factor, z * factor);
    }

    public Vec3 multiply(double fx, double fy, double fz) {
        return new Vec3(x * fx, y * fy, z * fz);
    }

    public double lengthSqr() {
        return x * x + y * y + z * z;
    }

    public double length() {
        return Math.sqrt(lengthSqr());
    }

    public Vec3 normalize() {
        double length = length();
        return length < 1.0E-5 ? new Vec3(0, 0, 0) : scale(1.0 / length);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Vec3 v && v.x == x && v.y == y && v.z == z;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(x) * 961 + Double.hashCode(y) * 31 + Double.hashCode(z);
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ", " + z + ")";
    }
}
