// Stand-in for Minecraft's LevelRenderState: what was extracted from the level for one frame.
package net.minecraft.client.renderer.state;

public class LevelRenderState {
}
