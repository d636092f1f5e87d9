package org.solleren.enchiridion.world.loot;

import net.minecraft.util.context.ContextKey;

import org.solleren.enchiridion.Enchiridion;

/**
 * Loot context parameters the mod adds.
 */
public class EnchiridionLootContextKeys {
    /**
     * An enchanting table's enchanting power, read by the enchanting_power number provider.
     */
    public static final ContextKey<Integer> ENCHANTING_POWER = new ContextKey<>(Enchiridion.id("enchanting_power"));
}
