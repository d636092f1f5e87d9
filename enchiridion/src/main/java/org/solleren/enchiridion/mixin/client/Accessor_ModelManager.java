package org.solleren.enchiridion.mixin.client;

import net.minecraft.client.resources.model.ModelBakery;
import net.minecraft.client.resources.model.ModelManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Reads the models drawn for what has none, so an override that isn't loaded can be told apart.
 */
@Mixin(ModelManager.class)
public interface Accessor_ModelManager {
    /**
     * Getter only, so the missing models can be read but not replaced through this interface.
     */
    @Accessor("missingModels")
    ModelBakery.MissingModels enchiridion$getMissingModels();
}
