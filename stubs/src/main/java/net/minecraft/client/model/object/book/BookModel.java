// Stand-in for Minecraft's BookModel: the enchanting table's book, posed (open, page flip) before it is drawn.
package net.minecraft.client.model.object.book;

import net.minecraft.client.model.geom.ModelPart;

public class BookModel {
    private final ModelPart root = new ModelPart();

    public record State(float open, float flip) {
    }

    public ModelPart root() {
        return root;
    }

    public void setupAnim(State state) {
    }
}
