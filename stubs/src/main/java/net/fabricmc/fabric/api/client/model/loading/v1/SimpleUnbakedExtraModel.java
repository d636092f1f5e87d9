// Replacement for Fabric API's SimpleUnbakedExtraModel: an extra model read from a model location, baked as the models load.
package net.fabricmc.fabric.api.client.model.loading.v1;

import java.util.function.Supplier;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.resources.Identifier;

public record SimpleUnbakedExtraModel<T>(Supplier<T> baker) {
    public static SimpleUnbakedExtraModel<BlockStateModel> blockStateModel(Identifier location) {
        return new SimpleUnbakedExtraModel<>(() -> new BlockStateModel(location));
    }
}
