// Stand-in for Minecraft's ItemStackRenderState: the item models resolved for drawing a stack.
package net.minecraft.client.renderer.item;

import java.util.ArrayList;
import java.util.List;

public class ItemStackRenderState {
    public final List<ItemModel> layers = new ArrayList<>();
}
