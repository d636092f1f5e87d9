/*
 * Appends one constant to the RecipeBookType enum while the class initialises, by growing its
 * values array and calling the private enum constructor.
 */
package org.solleren.enchiridion.mixin;

import java.util.Arrays;

import net.minecraft.world.inventory.RecipeBookType;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.gen.Invoker;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Adds ENCHIRIDION_SIPHONING to the recipe book types, so RecipeBookType.valueOf finds it.
 */
@Mixin(RecipeBookType.class)
public class Mixin_RecipeBookType {
    @Shadow @Final @Mutable private static RecipeBookType[] $VALUES;

    @Invoker("<init>")
    private static RecipeBookType enchiridion$create(String name, int ordinal) {
        throw new AssertionError();
    }

    /**
     * TAIL runs after the vanilla constants are built, so the new one is added without moving
     * them.
     */
    @Inject(method = "<clinit>", at = @At("TAIL"))
    private static void enchiridion$addSiphoning(CallbackInfo ci) {
        // With N constants, the copy has room for N + 1, and the new constant takes index N with
        // ordinal N.
        $VALUES = Arrays.copyOf($VALUES, $VALUES.length + 1);
        $VALUES[$VALUES.length - 1] = enchiridion$create("ENCHIRIDION_SIPHONING", $VALUES.length - 1);
    }
}
