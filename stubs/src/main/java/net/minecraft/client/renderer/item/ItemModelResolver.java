// Stand-in for Minecraft's ItemModelResolver: picks the item model a stack is drawn with, from its item_model component.
package net.minecraft.client.renderer.item;

import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public class ItemModelResolver {
    private final ModelManager modelManager;

    public ItemModelResolver(ModelManager modelManager) {
        this.modelManager = modelManager;
    }

    public void appendItemLayers(ItemStackRenderState output, ItemStack item) {
        Identifier id = item.get(DataComponents.ITEM_MODEL);
        if (id != null) output.layers.add(getItemModel(id));
    }

    public boolean shouldPlaySwapAnimation(ItemStack stack) {
        Identifier id = stack.get(DataComponents.ITEM_MODEL);
        return id != null && getItemModel(id) != null;
    }

    public float swapAnimationScale(ItemStack stack) {
        // Read as the game reads the model's scale; every stand-in model has scale 1.
        stack.get(DataComponents.ITEM_MODEL);
        return 1.0F;
    }

    private ItemModel getItemModel(Identifier modelLocation) {
        return modelManager.getItemModel(modelLocation);
    }
}
