/*
 * Widens the local player's sprinting to the directions listed in the player's
 * ALLOWED_SPRINT_DIRECTIONS entity component, and lets a SPRINT_WHILST_USING_ITEM component alter
 * the slowdown from using an item. Hooks in aiStep, canStartSprinting, shouldStopRunSprinting and
 * shouldStopSwimSprinting replace the vanilla hasForwardImpulse value with tests on the input move
 * vector. Positive y maps to NORTH, negative y to SOUTH, positive x to WEST and negative x to
 * EAST, and the tests run in that order. Players without the allowed-directions component get the
 * vanilla value. Only the aiStep hook keeps state: it stores the chosen direction in
 * CURRENT_SPRINTING_DIRECTION and mirrors it to the server with
 * SyncCurrentSprintDirectionServerboundPayload.
 */
package org.solleren.enchiridion.mixin.client;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import java.util.Collections;
import java.util.List;

import lgbt.greenhouse.cowponents.entities.api.v1.CowponentsEntityHelper;

import net.minecraft.client.player.ClientInput;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.component.UseEffects;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec2;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.solleren.enchiridion.Enchiridion;
import org.solleren.enchiridion.network.serverbound.SyncCurrentSprintDirectionServerboundPayload;
import org.solleren.enchiridion.world.component.EnchiridionEntityDataComponents;

@Mixin(LocalPlayer.class)
public abstract class Mixin_LocalPlayer extends LivingEntity {

    /**
     * Exists only to satisfy LivingEntity's constructor so the class compiles; mixin classes are
     * merged into LocalPlayer and never constructed themselves.
     */
    protected Mixin_LocalPlayer(EntityType<? extends LivingEntity> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Source of getMoveVector, which every direction test below reads.
     */
    @Shadow
    public ClientInput input;

    @Shadow
    public abstract boolean isUnderWater();

    @Override
    @Shadow
    public abstract boolean isUsingItem();

    /**
     * Returns true for the first allowed direction whose move-vector component exceeds the
     * threshold, after storing that direction and sending it to the server; a matching tick stores
     * and sends it again each time. For example, with allowed [SOUTH] and y = -1 the SOUTH branch
     * records SOUTH and returns true, while y = +1 matches nothing and returns false. While the
     * component is present, forward input sprints only if NORTH is listed.
     */
    @ModifyExpressionValue(method = "aiStep", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/player/ClientInput;hasForwardImpulse()Z"))
    private boolean enchiridion$allowDirectionalSprinting(boolean original) {
        var thisAsPlayer = (LocalPlayer) (Object) this;

        if (CowponentsEntityHelper.has(thisAsPlayer, EnchiridionEntityDataComponents.ALLOWED_SPRINT_DIRECTIONS.get())) {
            // Any axis value beyond 1.0E-5 in magnitude counts as movement, so slight input keeps
            // the hook true, compared with the 0.6 that canStartSprinting requires.
            float impulseRequirement = 1.0E-5F;

            // The has check above already passed, so the empty-list default is only a fallback;
            // with an empty list no branch matches and the hook returns false.
            List<Direction> allowedSprintingDirections = CowponentsEntityHelper.getOrDefault(
                    thisAsPlayer,
                    EnchiridionEntityDataComponents.ALLOWED_SPRINT_DIRECTIONS.get(),
                    Collections.emptyList()
            );

            // Order decides diagonals: with NORTH and WEST both allowed and a move vector of (1,
            // 1), NORTH is stored and sent.
            if (allowedSprintingDirections.contains(Direction.NORTH) && this.input.getMoveVector().y > impulseRequirement) {
                CowponentsEntityHelper.set(
                        thisAsPlayer,
                        EnchiridionEntityDataComponents.CURRENT_SPRINTING_DIRECTION.get(),
                        Direction.NORTH
                );

                Enchiridion.getPlatformHelper().sendServerbound(new SyncCurrentSprintDirectionServerboundPayload(Direction.NORTH));
                return true;
            } else if (allowedSprintingDirections.contains(Direction.SOUTH) && this.input.getMoveVector().y < -impulseRequirement) {
                CowponentsEntityHelper.set(
                        thisAsPlayer,
                        EnchiridionEntityDataComponents.CURRENT_SPRINTING_DIRECTION.get(),
                        Direction.SOUTH
                );

                Enchiridion.getPlatformHelper().sendServerbound(new SyncCurrentSprintDirectionServerboundPayload(Direction.SOUTH));
                return true;
            } else if (allowedSprintingDirections.contains(Direction.WEST) && this.input.getMoveVector().x > impulseRequirement) {
                CowponentsEntityHelper.set(
                        thisAsPlayer,
                        EnchiridionEntityDataComponents.CURRENT_SPRINTING_DIRECTION.get(),
                        Direction.WEST
                );

                Enchiridion.getPlatformHelper().sendServerbound(new SyncCurrentSprintDirectionServerboundPayload(Direction.WEST));
                return true;
            } else if (allowedSprintingDirections.contains(Direction.EAST) && this.input.getMoveVector().x < -impulseRequirement) {
                CowponentsEntityHelper.set(
                        thisAsPlayer,
                        EnchiridionEntityDataComponents.CURRENT_SPRINTING_DIRECTION.get(),
                        Direction.EAST
                );

                Enchiridion.getPlatformHelper().sendServerbound(new SyncCurrentSprintDirectionServerboundPayload(Direction.EAST));
                return true;
            } else if (CowponentsEntityHelper.has(thisAsPlayer, EnchiridionEntityDataComponents.CURRENT_SPRINTING_DIRECTION.get())) {
                CowponentsEntityHelper.remove(
                        thisAsPlayer,
                        EnchiridionEntityDataComponents.CURRENT_SPRINTING_DIRECTION.get()
                );

                Enchiridion.getPlatformHelper().sendServerbound(new SyncCurrentSprintDirectionServerboundPayload(null));
            }

            // Returns false rather than the original value, so vanilla's forward check no longer
            // applies while the component is present.
            return false;

        } else if (CowponentsEntityHelper.has(
                thisAsPlayer,
                EnchiridionEntityDataComponents.CURRENT_SPRINTING_DIRECTION.get()
        )) {

            // The allowed-directions component is gone but a direction is still stored: the stale
            // value is removed and the server is told with null before falling back to the vanilla
            // value.
            CowponentsEntityHelper.remove(
                    thisAsPlayer,
                    EnchiridionEntityDataComponents.CURRENT_SPRINTING_DIRECTION.get()
            );

            Enchiridion.getPlatformHelper().sendServerbound(new SyncCurrentSprintDirectionServerboundPayload(null));
        }

        return original;
    }

    /**
     * Starting a sprint needs an axis value above 0.6 in magnitude in an allowed direction,
     * stricter than the 1.0E-5 used elsewhere; with WEST allowed, x = 0.5 cannot start a sprint,
     * but the same input keeps the aiStep hook true.
     */
    @ModifyExpressionValue(method = "canStartSprinting", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/player/ClientInput;hasForwardImpulse()Z"))
    private boolean enchiridion$canStartSprintingAllDirections(boolean original) {

        var thisAsPlayer = (LocalPlayer) (Object) this;

        if (!CowponentsEntityHelper.has(thisAsPlayer, EnchiridionEntityDataComponents.ALLOWED_SPRINT_DIRECTIONS.get())) {
            return original;
        }

        float impulseRequirement = 0.6f;
        List<Direction> allowedSprintingDirections = CowponentsEntityHelper.getOrDefault(
                thisAsPlayer,
                EnchiridionEntityDataComponents.ALLOWED_SPRINT_DIRECTIONS.get(),
                Collections.emptyList()
        );


        if (allowedSprintingDirections.contains(Direction.NORTH) && this.input.getMoveVector().y > impulseRequirement) {
            return true;
        } else if (allowedSprintingDirections.contains(Direction.SOUTH) && this.input.getMoveVector().y < -impulseRequirement) {
            return true;
        } else if (allowedSprintingDirections.contains(Direction.WEST) && this.input.getMoveVector().x > impulseRequirement) {
            return true;
        } else if (allowedSprintingDirections.contains(Direction.EAST) && this.input.getMoveVector().x < -impulseRequirement) {
            return true;
        }

        return false;
    }

    /**
     * Stands in for hasForwardImpulse with the same four tests and 1.0E-5 threshold as aiStep, but
     * never touches the stored direction or sends packets.
     */
    @ModifyExpressionValue(method = "shouldStopRunSprinting", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/player/ClientInput;hasForwardImpulse()Z"))
    private boolean enchiridion$shouldStopRunSprintingAllDirections(boolean original) {

        var thisAsPlayer = (LocalPlayer) (Object) this;

        if (!CowponentsEntityHelper.has(thisAsPlayer, EnchiridionEntityDataComponents.ALLOWED_SPRINT_DIRECTIONS.get())) {
            return original;
        }

        List<Direction> allowedSprintingDirections = CowponentsEntityHelper.getOrDefault(
                thisAsPlayer,
                EnchiridionEntityDataComponents.ALLOWED_SPRINT_DIRECTIONS.get(),
                Collections.emptyList()
        );

        if (allowedSprintingDirections.contains(Direction.NORTH) && this.input.getMoveVector().y > 1.0E-5F) {
            return true;
        } else if (allowedSprintingDirections.contains(Direction.SOUTH) && this.input.getMoveVector().y < -1.0E-5F) {
            return true;
        } else if (allowedSprintingDirections.contains(Direction.WEST) && this.input.getMoveVector().x > 1.0E-5F) {
            return true;
        } else return allowedSprintingDirections.contains(Direction.EAST) && this.input.getMoveVector().x < -1.0E-5F;
    }

    /**
     * Identical to the run-sprint hook but for swimming, so both stop checks apply the same
     * allowed directions.
     */
    @ModifyExpressionValue(method = "shouldStopSwimSprinting", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/player/ClientInput;hasForwardImpulse()Z"))
    private boolean enchiridion$shouldStopSwimSprintingAllDirections(boolean original) {

        var thisAsPlayer = (LocalPlayer) (Object) this;

        if (!CowponentsEntityHelper.has(thisAsPlayer, EnchiridionEntityDataComponents.ALLOWED_SPRINT_DIRECTIONS.get())) {
            return original;
        }

        List<Direction> allowedSprintingDirections = CowponentsEntityHelper.getOrDefault(
                thisAsPlayer,
                EnchiridionEntityDataComponents.ALLOWED_SPRINT_DIRECTIONS.get(),
                Collections.emptyList()
        );

        if (allowedSprintingDirections.contains(Direction.NORTH) && this.input.getMoveVector().y > 1.0E-5F) {
            return true;
        } else if (allowedSprintingDirections.contains(Direction.SOUTH) && this.input.getMoveVector().y < -1.0E-5F) {
            return true;
        } else if (allowedSprintingDirections.contains(Direction.WEST) && this.input.getMoveVector().x > 1.0E-5F) {
            return true;
        } else return allowedSprintingDirections.contains(Direction.EAST) && this.input.getMoveVector().x < -1.0E-5F;
    }

    /**
     * When south sprinting is allowed, pressing backward is reported as not held, so vanilla does
     * not block a tap-sprint; otherwise the key's real state counts.
     */
    @ModifyExpressionValue(method = "aiStep",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/entity/player/Input;backward()Z"
            )
    )
    private boolean enchiridion$allowBackwardsTapSprint(boolean original) {
        var thisAsPlayer = (LocalPlayer) (Object) this;

        if (!CowponentsEntityHelper.has(thisAsPlayer, EnchiridionEntityDataComponents.ALLOWED_SPRINT_DIRECTIONS.get())) {
            return original;
        }

        List<Direction> allowedSprintingDirections = CowponentsEntityHelper.getOrDefault(
                thisAsPlayer,
                EnchiridionEntityDataComponents.ALLOWED_SPRINT_DIRECTIONS.get(),
                Collections.emptyList()
        );

        return original && !allowedSprintingDirections.contains(Direction.SOUTH);


    }

    /**
     * Wraps the second Vec2.scale call in modifyInput. The factor changes only when the player has
     * SPRINT_WHILST_USING_ITEM and the item in use does not allow sprinting. In that case s *
     * modifier is clamped to [0, max(1, s)]. For example, s = 0.2 with modifier 3 gives 0.6,
     * modifier 10 gives 2.0 clamped to 1.0, and a negative modifier gives 0.
     */
    @WrapOperation(method = "modifyInput",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/world/phys/Vec2;scale(F)Lnet/minecraft/world/phys/Vec2;",
                    ordinal = 1
            )
    )
    private Vec2 enchiridion$decreaseSprintSpeedWhilstUsingCantSprintItem(Vec2 instance, float s, Operation<Vec2> original) {
        if (this.cowponents$has(EnchiridionEntityDataComponents.SPRINT_WHILST_USING_ITEM.get())) {
            // An item in use without USE_EFFECTS is treated as UseEffects.DEFAULT.
            UseEffects effects = this.useItem.getOrDefault(DataComponents.USE_EFFECTS, UseEffects.DEFAULT);

            if (!effects.canSprint()) {
                // The has check already passed, so the default of 1 only matters as a fallback,
                // where it leaves s unchanged.
                float modifier = this.cowponents$getOrDefault(EnchiridionEntityDataComponents.SPRINT_WHILST_USING_ITEM.get(), 1F);

                return original.call(instance, Math.clamp((s * modifier), 0.0F, Math.max(1.0F, s)));
            }
        }

        return original.call(instance, s);
    }


    /**
     * Forces false whenever the player has the SPRINT_WHILST_USING_ITEM component, whatever its
     * value; without it, the vanilla result is kept.
     */
    @ModifyReturnValue(method = "isSlowDueToUsingItem", at = @At("RETURN"))
    private boolean enchiridion$allowSprintingWhilstUsingItem(boolean original) {
        return original && !this.cowponents$has(EnchiridionEntityDataComponents.SPRINT_WHILST_USING_ITEM.get());
    }


}
