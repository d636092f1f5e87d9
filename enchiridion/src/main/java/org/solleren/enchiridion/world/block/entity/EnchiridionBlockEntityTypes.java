/*
 * Registers the mod's two block entity types, for the siphoning table and the frosted ice, through
 * a deferred registry over the built-in block entity type registry.
 */
package org.solleren.enchiridion.world.block.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.entity.BlockEntityType;

import org.solleren.enchiridion.registry.EnchiridionDeferredRegistry;
import org.solleren.enchiridion.registry.EnchiridionDeferredValue;
import org.solleren.enchiridion.world.block.EnchiridionBlocks;

/**
 * The mod's block entity types, each valid only for its own block.
 */
public class EnchiridionBlockEntityTypes {
    /**
     * The lambdas below run only when a value is first read or this registry's registerContents()
     * runs, so each block is looked up then and not when this class loads.
     */
    public static final EnchiridionDeferredRegistry<BlockEntityType<?>> DEFERRED = EnchiridionDeferredRegistry.create(BuiltInRegistries.BLOCK_ENTITY_TYPE);

    public static final EnchiridionDeferredValue<BlockEntityType<?>, BlockEntityType<SiphoningTableBlockEntity>> SIPHONING_TABLE = DEFERRED.register("siphoning_table", () -> new BlockEntityType<>(SiphoningTableBlockEntity::new, EnchiridionBlocks.SIPHONING_TABLE.get()));
    public static final EnchiridionDeferredValue<BlockEntityType<?>, BlockEntityType<EnchiridionFrostedIceBlockEntity>> FROSTED_ICE = DEFERRED.register("frosted_ice", () -> new BlockEntityType<>(EnchiridionFrostedIceBlockEntity::new, EnchiridionBlocks.FROSTED_ICE.get()));
}
