package org.solleren.enchiridion.mixin.client;

import net.minecraft.client.resources.model.ModelManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ModelManager.class)
public interface Accessor_ModelManager {
    @Accessor("missingModels")
    ModelManager.MissingModels enchiridion$getMissingModels();
}
