/*
 * Casts a ray from the origin along a fixed direction vector and replaces blocks in a flat disk
 * centred on the block the ray returns. Each position passes a horizontal distance test and an
 * optional predicate, then gets a state from the block state provider. Only when the level reports
 * the change does it load an optional block entity tag and fire an optional game event. The codec
 * defaults the block context to COLLIDER and the fluid context to ANY.
 */
package org.solleren.enchiridion.world.item.enchantment.effect.entity;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.ProblemReporter;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.enchantment.EnchantedItemInUse;
import net.minecraft.world.item.enchantment.LevelBasedValue;
import net.minecraft.world.item.enchantment.effects.EnchantmentEntityEffect;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.levelgen.blockpredicates.BlockPredicate;
import net.minecraft.world.level.levelgen.feature.stateproviders.BlockStateProvider;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.NonNull;
import org.solleren.enchiridion.Enchiridion;
import org.solleren.enchiridion.util.EnchiridionCodecs;

public record RaycastReplaceDiskEffect(
        LevelBasedValue radius,
        LevelBasedValue height,
        Vec3 direction,
        ClipContext.Block blockContext,
        ClipContext.Fluid fluidContext,
        Optional<BlockPredicate> predicate,
        BlockStateProvider blockState,
        Optional<CompoundTag> blockEntityTag,
        Optional<Holder<GameEvent>> triggerGameEvent
) implements EnchantmentEntityEffect {
    static final MapCodec<RaycastReplaceDiskEffect> CODEC = RecordCodecBuilder.mapCodec(
            inst -> inst.group(
                            LevelBasedValue.CODEC.fieldOf("radius").forGetter(RaycastReplaceDiskEffect::radius),
                            LevelBasedValue.CODEC.fieldOf("height").forGetter(RaycastReplaceDiskEffect::height),
                            Vec3.CODEC.fieldOf("direction").forGetter(RaycastReplaceDiskEffect::direction),
                            EnchiridionCodecs.BLOCK_RAYCAST_CONTEXT_CODEC
                                    .optionalFieldOf("block_context", ClipContext.Block.COLLIDER)
                                    .forGetter(RaycastReplaceDiskEffect::blockContext),
                            EnchiridionCodecs.FLUID_RAYCAST_CONTEXT_CODEC
                                    .optionalFieldOf("fluid_context", ClipContext.Fluid.ANY)
                                    .forGetter(RaycastReplaceDiskEffect::fluidContext),
                            BlockPredicate.CODEC.optionalFieldOf("predicate").forGetter(RaycastReplaceDiskEffect::predicate),
                            BlockStateProvider.CODEC.fieldOf("block_state").forGetter(RaycastReplaceDiskEffect::blockState),
                            CompoundTag.CODEC.optionalFieldOf("block_entity_tag").forGetter(RaycastReplaceDiskEffect::blockEntityTag),
                            GameEvent.CODEC.optionalFieldOf("trigger_game_event").forGetter(RaycastReplaceDiskEffect::triggerGameEvent)
                    )
                    .apply(inst, RaycastReplaceDiskEffect::new)
    );

    @Override
    public void apply(ServerLevel level, int enchantmentLevel, @NonNull EnchantedItemInUse item, @NonNull Entity entity, @NonNull Vec3 origin) {
        // The ray ends at origin + direction, so the vector's length is the reach. The result type
        // is not checked, so a miss is handled like a hit at whatever block position the result
        // carries.
        BlockHitResult hitResult = level.clip(new ClipContext(origin, origin.add(this.direction), this.blockContext, this.fluidContext, entity));
        BlockPos blockPos = hitResult.getBlockPos();
        // The entity's random source feeds the state provider, once per placed position.
        RandomSource randomSource = entity.getRandom();
        // The cast truncates toward zero, so 2.9 becomes 2.
        int radius = (int) this.radius.calculate(enchantmentLevel);
        // Truncated the same way as the radius.
        int height = (int)this.height.calculate(enchantmentLevel);

        // The square spans 2 * radius + 1 blocks on each horizontal axis, e.g. 5 by 5 for radius
        // 2. The upper y offset is min(height - 1, 0), which is 0 for any height of 1 or more, so
        // all such heights give a single layer at the hit block's y. A radius of 0 places nothing,
        // because no distance is strictly less than 0.
        for (BlockPos diskPos : BlockPos.betweenClosed(blockPos.offset(-radius, 0, -radius), blockPos.offset(radius, Math.min(height - 1, 0), radius))) {
            // Distance is measured from the hit position's x and z, and uses the
            // block's own y, so only horizontal distance counts. It must be strictly less than
            // radius squared, e.g. under 4 for radius 2. A missing predicate allows every
            // position.
            if (diskPos.distToCenterSqr(hitResult.getLocation().x(), diskPos.getY() + 0.5, hitResult.getLocation().z()) < Mth.square(radius) && this.predicate.map(blockPredicate -> blockPredicate.test(level, diskPos)).orElse(true)) {
                // A state is drawn separately for each position, so a random provider can mix
                // states within one disk.
                BlockState state = this.blockState.getState(level, randomSource, diskPos);
                // Tag loading and the game event happen only for positions where setBlockAndUpdate
                // returns true.
                if (level.setBlockAndUpdate(diskPos, state)) {
                    BlockEntity blockEntity = level.getBlockEntity(diskPos);
                    // The tag is applied only when the placed state actually has a block entity.
                    // Without a tag, block entities keep their default data.
                    if (blockEntity != null && this.blockEntityTag.isPresent()) {
                        // The collector gathers problems raised during loading, so they can be
                        // logged after loadCustomOnly returns instead of aborting the placement.
                        ProblemReporter.Collector problemReporter = new ProblemReporter.Collector();
                        blockEntity.loadCustomOnly(TagValueInput.create(problemReporter, level.registryAccess(), this.blockEntityTag.get()));
                        // Each problem is logged by its description alone. The path is not
                        // included, and the block stays placed.
                        problemReporter.forEach((path, problem) -> Enchiridion.LOG.error("Problem loading block entity tag {}", problem.description()));
                    }

                    // One event fires per changed position, with the entity as its source.
                    this.triggerGameEvent.ifPresent(holder -> level.gameEvent(entity, holder, diskPos));
                }
            }
        }
    }

    @Override
    public @NonNull MapCodec<RaycastReplaceDiskEffect> codec() {
        return CODEC;
    }
}
