// Stand-in for Minecraft's SculkCatalystBlockEntity: hears mobs die and turns their experience into sculk charge, spread each tick.
package net.minecraft.world.level.block.entity;

import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SculkSpreader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.gameevent.PositionSource;
import net.minecraft.world.phys.Vec3;

public class SculkCatalystBlockEntity extends BlockEntity {
    private final CatalystListener catalystListener;

    public SculkCatalystBlockEntity(BlockPos pos, BlockState state) {
        // Type is null here, not Minecraft's sculk catalyst type.
        super(null, pos, state);
        this.catalystListener = new CatalystListener(level -> Optional.of(Vec3.atCenterOf(pos)));
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, SculkCatalystBlockEntity blockEntity) {
        blockEntity.catalystListener.sculkSpreader.updateCursors(level, pos, level.getRandom(), true);
    }

    public CatalystListener getListener() {
        return catalystListener;
    }

    public static class CatalystListener {
        private final PositionSource positionSource;
        final SculkSpreader sculkSpreader = new SculkSpreader();

        public CatalystListener(PositionSource positionSource) {
            this.positionSource = positionSource;
        }

        /** A dying mob's experience becomes a charge where it died. */
        public boolean handleGameEvent(ServerLevel level, Holder<GameEvent> gameEvent, GameEvent.Context context, Vec3 pos) {
            // Unlike Minecraft, this does not check whether the experience was already used or
            // mark it used, a reward of zero still adds a cursor, and nothing blooms.
            if (gameEvent.is(GameEvent.ENTITY_DIE) && context.sourceEntity() instanceof LivingEntity livingEntity) {
                sculkSpreader.addCursors(BlockPos.containing(pos), livingEntity.experienceReward);
                tryAwardItSpreadsAdvancement(level, livingEntity);
                return true;
            }
            return false;
        }

        private void tryAwardItSpreadsAdvancement(Level level, LivingEntity livingEntity) {
        }
    }
}
