// Stand-in for Minecraft's VertexConsumer: records each vertex's position and colour instead of drawing.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class VertexConsumer {
    public final List<Vector3f> positions = new ArrayList<>();
    public final List<Integer> colors = new ArrayList<>();

    public VertexConsumer addVertex(Matrix4f pose, float x, float y, float z) {
        positions.add(pose.transformPosition(new Vector3f(x, y, z)));
        return this;
    }

    /**
     * Drops the UV, which Minecraft's consumer writes into the vertex.
     */
    public VertexConsumer setUv(float u, float v) {
        return this;
    }

    public VertexConsumer setColor(int argb) {
        colors.add(argb);
        return this;
    }
}
