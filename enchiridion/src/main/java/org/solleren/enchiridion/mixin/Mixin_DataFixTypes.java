/*
 * Appends one constant to the DataFixTypes enum while the enum class initialises, building it
 * through the private enum constructor with the mod's type reference. The new constant can then be
 * looked up by name like the vanilla ones.
 */
package org.solleren.enchiridion.mixin;

import com.mojang.datafixers.DSL;

import java.util.Arrays;

import net.minecraft.util.datafix.DataFixTypes;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.gen.Invoker;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.solleren.enchiridion.util.dfu.EnchiridionDataFixReferences;

/**
 * Adds ENCHIRIDION_SAVED_DATA_OBTAINED_ITEMS to the data fix types, so DataFixTypes.valueOf finds
 * it.
 */
@Mixin(DataFixTypes.class)
public class Mixin_DataFixTypes {
    /**
     * The enum's backing array of constants; Mutable lets the final static field be reassigned
     * with a longer copy.
     */
    @Shadow @Final @Mutable private static DataFixTypes[] $VALUES;

    @Invoker("<init>")
    private static DataFixTypes enchiridion$create(String name, int ordinal, DSL.TypeReference type) {
        throw new AssertionError();
    }

    /**
     * TAIL runs after all vanilla constants exist, so the copy keeps them at their original
     * positions.
     */
    @Inject(method = "<clinit>", at = @At("TAIL"))
    private static void enchiridion$addObtainedItems(CallbackInfo ci) {
        // With N vanilla constants the array grows to N + 1, and the new constant sits at index N
        // with ordinal N, keeping ordinal equal to position.
        $VALUES = Arrays.copyOf($VALUES, $VALUES.length + 1);
        $VALUES[$VALUES.length - 1] = enchiridion$create("ENCHIRIDION_SAVED_DATA_OBTAINED_ITEMS", $VALUES.length - 1, EnchiridionDataFixReferences.SAVED_DATA_OBTAINED_ITEMS);
    }
}
