/*
 * Groups loot context parameters into the sets that loot effect requirements are checked against:
 * one for enchanted block drops and one for enchanted fishing.
 */
package org.solleren.enchiridion.world.loot;

import net.minecraft.util.context.ContextKeySet;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

/**
 * The parameters a loot effect's requirements see: the loot's own, with the enchantment level.
 */
public class EnchiridionLootContextKeySets {
    /**
     * Requirements on this set may read the block state and origin. The entity and block entity
     * may be absent, so conditions on them must allow for none.
     */
    public static final ContextKeySet ENCHANTED_BLOCK = new ContextKeySet.Builder()
            .required(LootContextParams.TOOL)
            .required(LootContextParams.ENCHANTMENT_LEVEL)
            .required(LootContextParams.BLOCK_STATE)
            .required(LootContextParams.ORIGIN)
            .optional(LootContextParams.THIS_ENTITY)
            .optional(LootContextParams.BLOCK_ENTITY)
            .build();
    /**
     * There is no block state here, so block-state requirements do not fit this set.
     */
    public static final ContextKeySet ENCHANTED_FISHING = new ContextKeySet.Builder()
            .required(LootContextParams.TOOL)
            .required(LootContextParams.ENCHANTMENT_LEVEL)
            .required(LootContextParams.ORIGIN)
            .optional(LootContextParams.THIS_ENTITY)
            .build();
}
