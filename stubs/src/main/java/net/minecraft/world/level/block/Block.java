// Stand-in for Minecraft's Block: a kind of block with one block state and its loot table (blocks/<its id>); liquids let rays pass unless fluids count.
package net.minecraft.world.level.block;

import java.util.Optional;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootTable;

public class Block {
    public final boolean liquid;
    private final BlockState defaultState = new BlockState(this);

    public Block(boolean liquid) {
        this.liquid = liquid;
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    public Optional<ResourceKey<LootTable>> getLootTable() {
        return BuiltInRegistries.BLOCK.getResourceKey(this).map(key -> ResourceKey.create(Registries.LOOT_TABLE, key.identifier().withPrefix("blocks/")));
    }
}
