// Stand-in for Minecraft's ItemModel: an item model, known here by the id it was loaded under.
package net.minecraft.client.renderer.item;

import net.minecraft.resources.Identifier;

public record ItemModel(Identifier id) {
}
