// Stand-in for Minecraft's ModelPart: a part of a model; here only its scale.
package net.minecraft.client.model.geom;

public class ModelPart {
    public float xScale = 1.0F;
    public float yScale = 1.0F;
    public float zScale = 1.0F;
}
