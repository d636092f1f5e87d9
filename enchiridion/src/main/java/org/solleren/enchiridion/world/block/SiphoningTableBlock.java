/*
 * A block that stores experience in its block entity and opens a menu when used. The ticker,
 * particle effects, menu and sculk handling all look up the SiphoningTableBlockEntity at the
 * block's position. The ticker runs the book animation on clients and server logic on the server.
 * animateTick draws particles based on the stored experience and the siphoning flag. As a sculk
 * behaviour, the block absorbs a spreader's charge as experience and drops the part beyond the cap
 * as an orb.
 */
package org.solleren.enchiridion.world.block;

import com.mojang.serialization.MapCodec;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SculkChargeParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SculkBehaviour;
import net.minecraft.world.level.block.SculkSpreader;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jspecify.annotations.NonNull;
import org.jspecify.annotations.Nullable;
import org.solleren.enchiridion.Enchiridion;
import org.solleren.enchiridion.world.block.entity.EnchiridionBlockEntityTypes;
import org.solleren.enchiridion.world.block.entity.SiphoningTableBlockEntity;

public class SiphoningTableBlock extends BaseEntityBlock implements SculkBehaviour {
    /**
     * simpleCodec rebuilds the block from its properties alone.
     */
    public static final MapCodec<SiphoningTableBlock> CODEC = simpleCodec(SiphoningTableBlock::new);
    /**
     * Box units are sixteenths of a block, so the shape covers the full footprint and rises to
     * 12/16 = 0.75 blocks.
     */
    protected static final VoxelShape SHAPE = Block.box(0.0, 0.0, 0.0, 16.0, 12.0, 16.0);

    public SiphoningTableBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    public @NonNull MapCodec<SiphoningTableBlock> codec() {
        return CODEC;
    }

    @Override
    protected boolean useShapeForLightOcclusion(@NonNull BlockState state) {
        // Light occlusion follows the 0.75-high shape instead of a full cube.
        return true;
    }

    @Override
    protected @NonNull VoxelShape getShape(@NonNull BlockState state, @NonNull BlockGetter level, @NonNull BlockPos pos, @NonNull CollisionContext context) {
        return SHAPE;
    }

    @Override
    protected @NonNull RenderShape getRenderShape(@NonNull BlockState state) {
        return RenderShape.MODEL;
    }

    public BlockEntity newBlockEntity(@NonNull BlockPos pos, @NonNull BlockState state) {
        // Each table gets its own block entity, which the ticker, particles, menu and charge
        // handling below all read.
        return new SiphoningTableBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> @Nullable BlockEntityTicker<T> getTicker(Level level, @NonNull BlockState state, @NonNull BlockEntityType<T> blockEntityType) {
        // createTickerHelper returns a ticker only when the requested type is the siphoning table
        // type, and null otherwise.
        return level.isClientSide()
                ? createTickerHelper(
                        blockEntityType,
                        EnchiridionBlockEntityTypes.SIPHONING_TABLE.get(),
                        (tickLevel, tickPos, tickState, tickEntity) -> SiphoningTableBlockEntity.bookAnimationTick(tickLevel, tickPos, tickState, tickEntity))
                : createTickerHelper(
                        blockEntityType,
                        EnchiridionBlockEntityTypes.SIPHONING_TABLE.get(),
                        (tickLevel, tickPos, tickState, tickEntity) -> SiphoningTableBlockEntity.serverTick(tickLevel, tickPos, tickState, tickEntity));
    }

    public void animateTick(@NonNull BlockState state, Level level, @NonNull BlockPos pos, @NonNull RandomSource random) {
        // The typed lookup is empty when the position holds no block entity or one of another
        // type; in that case no particles are drawn.
        Optional<SiphoningTableBlockEntity> blockEntity = level.getBlockEntity(pos, EnchiridionBlockEntityTypes.SIPHONING_TABLE.get());
        if (blockEntity.isPresent()) {
            // nextInt(12) gives 0 to 11. A siphoning table therefore draws a sculk-charge particle
            // on rolls below 9, a 9 in 12 chance, while an idle one draws only on 0, a 1 in 12
            // chance. Both cases need stored experience above zero.
            int particleChance = blockEntity.get().isSiphoning() ? 9 : 1;
            if (blockEntity.get().getExperience() > 0 && level.getRandom().nextInt(12) < particleChance) {
                // Offsets of -0.3 to 0.3 on x and z keep the particle near the middle. Adding 0.3
                // to the center height puts it 0.8 above the base, just over the 0.75-high top.
                Vec3 particlePos = Vec3.atCenterOf(pos).add (random.nextFloat() * 0.6 - 0.3, 0.3, random.nextFloat() * 0.6 - 0.3);
                level.addParticle(new SculkChargeParticleOptions(0.0f), particlePos.x(), particlePos.y(), particlePos.z(), 0, 0.01, 0);
            }
            if (blockEntity.get().isSiphoning()) {
                // Enchant particles start 0.8 above the base. Their x and z speeds range from -0.5
                // to 0.5, and their y speed from 0.4 to 1.0.
                level.addAlwaysVisibleParticle(ParticleTypes.ENCHANT, pos.getX() + 0.5, pos.getY() + 0.8, pos.getZ() + 0.5, random.nextDouble() - 0.5, 0.6 * random.nextDouble() + 0.4, random.nextDouble() - 0.5);
            }
        }
    }

    @Override
    protected @NonNull InteractionResult useWithoutItem(@NonNull BlockState state, Level level, @NonNull BlockPos pos, @NonNull Player player, @NonNull BlockHitResult hitResult) {
        // The client reports SUCCESS without opening anything. Only the server opens the menu.
        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        } else {
            BlockEntity blockEntity = level.getBlockEntity(pos);
            if (blockEntity instanceof SiphoningTableBlockEntity) {
                Enchiridion.getPlatformHelper().openMenu(player, (SiphoningTableBlockEntity) blockEntity, pos);
            }

            // CONSUME is returned even when the block entity is missing or of another type.
            return InteractionResult.CONSUME;
        }
    }

    protected @Nullable MenuProvider getMenuProvider(@NonNull BlockState state, Level level, @NonNull BlockPos pos) {
        BlockEntity blockEntity = level.getBlockEntity(pos);
        // The block entity itself serves as the menu provider; any other block entity, or none,
        // yields null.
        if (blockEntity instanceof SiphoningTableBlockEntity) {
            return (SiphoningTableBlockEntity) blockEntity;
        } else {
            return null;
        }
    }

    protected boolean isPathfindable(@NonNull BlockState state, @NonNull PathComputationType pathComputationType) {
        // Returns false for every computation type, so path computation never treats the table as
        // passable.
        return false;
    }

    @Override
    public int attemptUseCharge(SculkSpreader.ChargeCursor cursor, LevelAccessor level, @NonNull BlockPos pos, @NonNull RandomSource random, @NonNull SculkSpreader spreader, boolean shouldConvertBlocks) {
        // The table is looked up at the cursor's position, not at the pos argument.
        Optional<SiphoningTableBlockEntity> blockEntity = level.getBlockEntity(cursor.getPos(), EnchiridionBlockEntityTypes.SIPHONING_TABLE.get());
        int charge = cursor.getCharge();
        if (blockEntity.isPresent()) {
            if (blockEntity.get().getExperience() < SiphoningTableBlockEntity.MAX_EXPERIENCE) {
                // The overflow is the charge minus the room left under the cap. For example, with
                // 10 points of room and a charge of 25, the overflow is 25 - 10 = 15. If the room
                // exceeds the charge, the overflow is 0.
                int remainingExperience = charge - Math.min(charge, SiphoningTableBlockEntity.MAX_EXPERIENCE - blockEntity.get().getExperience());
                // The whole charge is passed on here; the overflow computed above is what gets
                // spawned as an orb.
                blockEntity.get().giveExperiencePoints(charge);
                if (level instanceof ServerLevel serverLevel) {
                    Vec3 effectPos = Vec3.atCenterOf(cursor.getPos()).add(0.0, 0.2, 0.0);
                    // The particle count scales with the charge: a charge of 10 gives (int)15.0 +
                    // 1 = 16 sculk soul particles.
                    serverLevel.sendParticles(ParticleTypes.SCULK_SOUL, effectPos.x(), effectPos.y(), effectPos.z(), (int)(charge * 1.5) + 1, 0.2, 0.2, 0.2, 0.02);
                    // Particles and the orb appear only when the level is a ServerLevel; the
                    // experience has already been given either way.
                    serverLevel.addFreshEntity(new ExperienceOrb(serverLevel, cursor.getPos().getX() + 0.5, cursor.getPos().getY() + 0.7, cursor.getPos().getZ() + 0.5, remainingExperience));
                }
            }
            // Returning 0 uses up the whole charge whenever a table is present. A full table takes
            // nothing and spawns nothing.
            return 0;
        }
        // With no table at the cursor, the charge is returned unchanged to the spreader.
        return charge;
    }
}
