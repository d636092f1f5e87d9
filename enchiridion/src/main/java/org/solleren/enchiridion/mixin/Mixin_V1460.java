/*
 * Adds the mod's types to data fixer schema V1460 by hooking its three registration methods. Saved
 * data types are registered at the start of registerTypes, and entities and block entities are
 * added to the maps the schema's methods return.
 */
package org.solleren.enchiridion.mixin;

import com.mojang.datafixers.schemas.Schema;
import com.mojang.datafixers.types.templates.TypeTemplate;

import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.util.datafix.schemas.V1460;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import org.solleren.enchiridion.util.dfu.schema.EnchiridionSchemaV1460;

/**
 * Adds the mod's saved data, entity and block entities to schema V1460.
 */
@Mixin(V1460.class)
public class Mixin_V1460 {
    /**
     * Runs before vanilla's registerTypes body; the entity and block entity maps passed in are not
     * used here.
     */
    @Inject(method = "registerTypes", at = @At("HEAD"))
    private void enchiridion$registerSavedDatas(Schema schema, Map<String, Supplier<TypeTemplate>> entityTypes, Map<String, Supplier<TypeTemplate>> blockEntityTypes, CallbackInfo ci) {
        EnchiridionSchemaV1460.registerSavedDatas(schema);
    }

    @Inject(method = "registerEntities", at = @At("RETURN"))
    private void enchiridion$registerEntities(Schema schema, CallbackInfoReturnable<Map<String, Supplier<TypeTemplate>>> cir) {
        // At RETURN the map already holds vanilla's entries, and the mod's entries are added to
        // that same map, which the schema then uses to register types.
        EnchiridionSchemaV1460.registerEntities(cir.getReturnValue(), schema);
    }

    @Inject(method = "registerBlockEntities", at = @At("RETURN"))
    private void enchiridion$registerBlockEntities(Schema schema, CallbackInfoReturnable<Map<String, Supplier<TypeTemplate>>> cir) {
        // Same as for entities, but for the block entity map.
        EnchiridionSchemaV1460.registerBlockEntities(cir.getReturnValue(), schema);
    }
}
