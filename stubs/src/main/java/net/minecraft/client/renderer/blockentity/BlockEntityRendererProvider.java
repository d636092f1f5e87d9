// Stand-in for Minecraft's BlockEntityRendererProvider: creates a block entity renderer, which may bake its model layers.
package net.minecraft.client.renderer.blockentity;

import net.fabricmc.fabric.api.client.rendering.v1.ModelLayerRegistry;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.level.block.entity.BlockEntity;

public interface BlockEntityRendererProvider<T extends BlockEntity> {
    BlockEntityRenderer<T> create(Context context);

    class Context {
        public ModelPart bakeLayer(ModelLayerLocation location) {
            return ModelLayerRegistry.LAYERS.get(location).createLayerDefinition().bakeRoot();
        }
    }
}
