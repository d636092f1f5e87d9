/*
 * Declares the mod's blocks and registers them through a deferred block registry. registerBlock
 * builds each block's resource key from the mod namespace and writes that key onto the properties.
 * It then gives the registry a supplier that constructs the block later. Both blocks copy every
 * property of the vanilla block they resemble.
 */
package org.solleren.enchiridion.world.block;

import java.util.function.Function;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;

import org.solleren.enchiridion.Enchiridion;
import org.solleren.enchiridion.registry.EnchiridionDeferredRegistry;
import org.solleren.enchiridion.registry.EnchiridionDeferredValue;

public class EnchiridionBlocks {
    public static final EnchiridionDeferredRegistry<Block> DEFERRED = EnchiridionDeferredRegistry.create(BuiltInRegistries.BLOCK);
    public static final EnchiridionDeferredValue<Block, SiphoningTableBlock> SIPHONING_TABLE = registerBlock("siphoning_table", SiphoningTableBlock::new, BlockBehaviour.Properties.ofFullCopy(Blocks.ENCHANTING_TABLE));
    public static final EnchiridionDeferredValue<Block, EnchiridionFrostedIceBlock> FROSTED_ICE = registerBlock("frosted_ice", EnchiridionFrostedIceBlock::new, BlockBehaviour.Properties.ofFullCopy(Blocks.FROSTED_ICE));

    public static <V extends Block> EnchiridionDeferredValue<Block, V> registerBlock(String path, Function<BlockBehaviour.Properties, V> constructor, BlockBehaviour.Properties properties) {
        ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK, Enchiridion.id(path));
        // The key is written onto the properties before the supplier exists, so the properties
        // object captured by the lambda already carries the ID when the constructor runs. Block
        // construction reads the ID from the properties.
        properties.setId(key);
        return DEFERRED.register(key, () -> constructor.apply(properties));
    }
}
