// Stand-in for Minecraft's BlockTags: the block tags the mod names; their contents come from data.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

public class BlockTags {
    public static final TagKey<Block> ENCHANTMENT_POWER_PROVIDER = TagKey.create(Registries.BLOCK, Identifier.withDefaultNamespace("enchantment_power_provider"));
    public static final TagKey<Block> ENCHANTMENT_POWER_TRANSMITTER = TagKey.create(Registries.BLOCK, Identifier.withDefaultNamespace("enchantment_power_transmitter"));
    public static final TagKey<Block> BASE_STONE_OVERWORLD = TagKey.create(Registries.BLOCK, Identifier.withDefaultNamespace("base_stone_overworld"));
    public static final TagKey<Block> BASE_STONE_NETHER = TagKey.create(Registries.BLOCK, Identifier.withDefaultNamespace("base_stone_nether"));
    public static final TagKey<Block> FIRE = TagKey.create(Registries.BLOCK, Identifier.withDefaultNamespace("fire"));
}
