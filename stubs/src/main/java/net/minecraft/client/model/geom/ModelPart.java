// Stand-in for Minecraft's ModelPart: a baked model part, with its scale; drawing is recorded by the submit collector.
package net.minecraft.client.model.geom;

public class ModelPart {
    public float xScale = 1.0F;
    public float yScale = 1.0F;
    public float zScale = 1.0F;
}
