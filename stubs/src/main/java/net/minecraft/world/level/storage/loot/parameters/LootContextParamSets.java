// Stand-in for Minecraft's LootContextParamSets: the parameters of block and fishing loot.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.util.context.ContextKeySet;

public class LootContextParamSets {
    /**
     * Unlike Minecraft's BLOCK set, this one has no optional explosion radius key.
     */
    public static final ContextKeySet BLOCK = new ContextKeySet.Builder().required(LootContextParams.BLOCK_STATE).required(LootContextParams.ORIGIN)
            .required(LootContextParams.TOOL).optional(LootContextParams.THIS_ENTITY).optional(LootContextParams.BLOCK_ENTITY).build();
    public static final ContextKeySet FISHING = new ContextKeySet.Builder().required(LootContextParams.ORIGIN).required(LootContextParams.TOOL)
            .optional(LootContextParams.THIS_ENTITY).build();
}
