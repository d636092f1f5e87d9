/*
 * Reads and replaces the list of item functions that a single-entry loot container applies to what
 * it produces. The getter and setter target the same functions field.
 */
package org.solleren.enchiridion.fabric.mixin;

import java.util.List;

import net.minecraft.world.level.storage.loot.entries.LootPoolSingletonContainer;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(LootPoolSingletonContainer.class)
public interface Accessor_LootPoolSingletonContainer {
    @Accessor("functions")
    List<LootItemFunction> enchiridion$getFunctions();

    @Accessor("functions")
    @Mutable
    void enchiridion$setFunctions(List<LootItemFunction> functions);
}
