/*
 * Calls the recipe book type-settings' private static codec factory, passing the names of its open
 * and filtering fields.
 */
package org.solleren.enchiridion.fabric.mixin;

import com.mojang.serialization.MapCodec;

import net.minecraft.stats.RecipeBookSettings;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(RecipeBookSettings.TypeSettings.class)
public interface Invoker_RecipeBookSettingsTypeSettings {
    @Invoker("codec")
    static MapCodec<RecipeBookSettings.TypeSettings> enchiridion$invokeCodec(String openField, String filteringField) {
        // Mixin replaces this throwing body with a call to the target, so reaching the throw means
        // the invoker was not applied.
        throw new RuntimeException("");
    }
}
