/*
 * Gives read and replace access to the loot table builder's list builder of pools. Callers can
 * read the pools added so far or install a different builder before the table is built.
 */
package org.solleren.enchiridion.fabric.mixin;

import com.google.common.collect.ImmutableList;

import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(LootTable.Builder.class)
public interface Accessor_LootTableBuilder {
    @Accessor("pools")
    ImmutableList.Builder<LootPool> enchiridion$getPools();
    @Accessor("pools")
    @Mutable
    void enchiridion$setPools(ImmutableList.Builder<LootPool> pools);
}
