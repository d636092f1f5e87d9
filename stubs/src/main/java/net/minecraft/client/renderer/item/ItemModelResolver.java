// Stand-in for Minecraft's ItemModelResolver: the item model a stack is drawn with, by its item_model component.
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

    /** The model drawn for the stack; the render state is the model itself here. */
    public ItemModel appendItemLayers(ItemStack item) {
        Identifier id = item.get(DataComponents.ITEM_MODEL);
        return id == null ? null : getItemModel(id);
    }

    /** Whether taking up the stack animates: when it has a model. */
    public boolean shouldPlaySwapAnimation(ItemStack stack) {
        Identifier id = stack.get(DataComponents.ITEM_MODEL);
        return id != null;
    }

    public float swapAnimationScale(ItemStack stack) {
        Identifier id = stack.get(DataComponents.ITEM_MODEL);
        return id == null ? 0.0F : 1.0F;
    }

    protected ItemModel getItemModel(Identifier modelLocation) {
        return modelManager.getItemModel(modelLocation);
    }
}
