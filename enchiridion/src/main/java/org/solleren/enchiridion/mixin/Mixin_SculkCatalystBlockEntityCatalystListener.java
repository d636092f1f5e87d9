/*
 * Steers sculk catalyst spreading toward siphoning tables. At the start of handleGameEvent, the
 * event position is replaced with a siphoning table near the catalyst if one exists. The chosen
 * table is shared with two later hooks in the same call: one makes the handler return false when
 * that table is full, and the other skips the sculk-spread advancement. With no table nearby the
 * position is untouched and both later hooks do nothing, because the shared reference stays null.
 */
package org.solleren.enchiridion.mixin;

import com.llamalad7.mixinextras.injector.v2.WrapWithCondition;
import com.llamalad7.mixinextras.sugar.Share;
import com.llamalad7.mixinextras.sugar.ref.LocalRef;

import java.util.Comparator;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.SculkCatalystBlockEntity;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.gameevent.PositionSource;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import org.solleren.enchiridion.world.block.EnchiridionBlocks;
import org.solleren.enchiridion.world.block.entity.SiphoningTableBlockEntity;

@Mixin(SculkCatalystBlockEntity.CatalystListener.class)
public class Mixin_SculkCatalystBlockEntityCatalystListener {
  @Shadow @Final private PositionSource positionSource;

  @ModifyVariable(method = "handleGameEvent",
      at = @At("HEAD"), argsOnly = true)
  public Vec3 enchiridion$replaceSpreadTargetWithSiphoningTable(Vec3 pos, ServerLevel level,
                                                                @Share("siphoningTable") LocalRef<Vec3> siphoningTable) {
    // Searches an 8 by 6 by 8 box centred on the catalyst's position and skips blocks whose centre
    // lies within 1.5 of it, so a block centred 1.0 away is ignored and one 2.0 away is
    // considered. Tables are compared by stored experience, so the one holding the least wins
    // whatever its distance; a table without the expected block entity counts as MAX_EXPERIENCE
    // and ranks last.
    Optional<Vec3> nearestSiphoningTable = positionSource.getPosition(level).flatMap(vec3 ->
        BlockPos.betweenClosedStream(AABB.ofSize(vec3, 8D, 6D, 8D))
            .filter(blockPos -> !blockPos.closerToCenterThan(vec3, 1.5D)
                && level.getBlockState(blockPos).is(EnchiridionBlocks.SIPHONING_TABLE.holder()))
            .map(Vec3::atBottomCenterOf).min(Comparator.comparing(vec -> {
              // The bottom-centre point maps back to its own block through BlockPos.containing, so
              // this lookup reaches the table that was just found.
              return level.getBlockEntity(BlockPos.containing(vec)) instanceof SiphoningTableBlockEntity siphoningTableBlockEntity
                  ? siphoningTableBlockEntity.getExperience() : SiphoningTableBlockEntity.MAX_EXPERIENCE;
            })));

    // Stored for the other hooks of this same handleGameEvent call and left null when no table is
    // found.
    nearestSiphoningTable.ifPresent(siphoningTable::set);
    return nearestSiphoningTable.orElse(pos);
  }

  /**
   * Injected before the Holder.is check. When the chosen table already holds at least
   * MAX_EXPERIENCE, the handler returns false at that point.
   */
  @Inject(method = "handleGameEvent",
      at = @At(value = "INVOKE",
          target = "Lnet/minecraft/core/Holder;is(Lnet/minecraft/core/Holder;)Z"),
      cancellable = true)
  public void enchiridion$dontRunWhenSiphoningTableIsFull(ServerLevel level,
                                                          Holder<GameEvent> gameEvent,
                                                          GameEvent.Context context,
                                                          Vec3 pos,
                                                          CallbackInfoReturnable<Boolean> cir,
                                                          @Share("siphoningTable") LocalRef<Vec3> siphoningTable) {
    if (siphoningTable.get() != null && level.getBlockEntity(
        BlockPos.containing(siphoningTable.get())) instanceof SiphoningTableBlockEntity siphoningBlockEntity
        && siphoningBlockEntity.getExperience() >= SiphoningTableBlockEntity.MAX_EXPERIENCE) {
      cir.setReturnValue(false);
    }
  }

  /**
   * The advancement call runs only when no siphoning table was chosen for this event.
   */
  @WrapWithCondition(method = "handleGameEvent",
      at = @At(value = "INVOKE",
          target = "Lnet/minecraft/world/level/block/entity/SculkCatalystBlockEntity$CatalystListener;tryAwardItSpreadsAdvancement(Lnet/minecraft/world/level/Level;Lnet/minecraft/world/entity/LivingEntity;)V"))
  public boolean enchiridion$dontAwardAdvancementForSiphoningTable(
      SculkCatalystBlockEntity.CatalystListener instance,
      Level level,
      LivingEntity livingEntity,
      @Share("siphoningTable") LocalRef<Vec3> siphoningTable
  ) {
    return siphoningTable.get() == null;
  }
}
