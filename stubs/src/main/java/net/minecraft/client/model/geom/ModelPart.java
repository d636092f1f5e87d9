// Stand-in for Minecraft's ModelPart: a baked model part; drawing is recorded by the submit collector.
package net.minecraft.client.model.geom;

public class ModelPart {
}
