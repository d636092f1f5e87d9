/*
 * Generates a setter that swaps the loot pool builder's list builder of entries for another one.
 * @Mutable removes the field's final modifier, which lets the assignment succeed at runtime.
 */
package org.solleren.enchiridion.fabric.mixin;

import com.google.common.collect.ImmutableList;

import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(LootPool.Builder.class)
public interface Accessor_LootPoolBuilder {
    @Accessor("entries")
    @Mutable
    void enchiridion$setEntries(ImmutableList.Builder<LootPoolEntryContainer> entries);
}
