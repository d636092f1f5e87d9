// Stand-in for Minecraft's ModelBakery: here only the models drawn for what has none.
package net.minecraft.client.resources.model;

import net.minecraft.client.renderer.item.ItemModel;

public class ModelBakery {
    public record MissingModels(ItemModel item) {
    }
}
