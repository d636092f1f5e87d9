// Stand-in for Minecraft's BlockStateModel: a baked block model, known by the model location it was read from.
package net.minecraft.client.renderer.block.dispatch;

import net.minecraft.resources.Identifier;

public record BlockStateModel(Identifier location) {
}
