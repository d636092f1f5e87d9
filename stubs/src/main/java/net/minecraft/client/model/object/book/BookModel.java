// Stand-in for Minecraft's BookModel: the enchanting book's model, posed by its animation state (open, page flip) before it is drawn.
package net.minecraft.client.model.object.book;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;

public class BookModel {
    private final ModelPart root;

    public BookModel(ModelPart root) {
        this.root = root;
    }

    public static LayerDefinition createBodyLayer() {
        return new LayerDefinition();
    }

    public record State(float animationPos, float pageFlip1, float pageFlip2, float open) {
    }

    public ModelPart root() {
        return root;
    }

    /**
     * This poses nothing here, unlike Minecraft.
     */
    public void setupAnim(State state) {
    }
}
