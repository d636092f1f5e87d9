/*
 * Hooks living entities in several ways: it registers five extra attributes, adds skull drops
 * after loot-table death drops, restarts item use when the held item's use duration changes, runs
 * per-tick attack and held-item effects, and clears a coyote-time counter on jumping or on taking
 * damage. Death drops pair a head hook, which calls enchiridion$setDeathDrop, with a tail hook
 * that drops skulls only when enchiridion$hasDroppedHead is false. Coyote time and the previous
 * attack target live in entity data components, read and written through CowponentsEntityHelper.
 * Player hit detection runs only on the server.
 */
package org.solleren.enchiridion.fabric.mixin;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.llamalad7.mixinextras.sugar.Local;

import java.util.function.Predicate;

import lgbt.greenhouse.cowponents.entities.api.v1.CowponentsEntityHelper;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityReference;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.solleren.enchiridion.duck.Duck_UseDuration;
import org.solleren.enchiridion.fabric.duck.Duck_EntityHeadDrop;
import org.solleren.enchiridion.world.component.EnchiridionEntityDataComponents;
import org.solleren.enchiridion.world.entity.EntityUtils;
import org.solleren.enchiridion.world.item.enchantment.EnchiridionEnchantmentHelper;
import org.solleren.enchiridion.world.item.enchantment.effect.AttributeTransferEffect;
import org.solleren.enchiridion.world.item.enchantment.effect.EnchiridionEnchantmentEffectComponents;
import org.solleren.enchiridion.world.item.enchantment.effect.entity.attributes.EnchiridionAttributes;

/**
 * Extends Entity so the hooks can call inherited members such as getEyePosition, getViewVector and
 * spawnAtLocation directly on this.
 */
@Mixin(LivingEntity.class)
public abstract class Mixin_LivingEntity extends Entity {
    @Shadow public abstract ItemStack getItemInHand(InteractionHand hand);
    @Shadow public abstract InteractionHand getUsedItemHand();
    /**
     * The stack being used; it is cast to Duck_UseDuration to read the use duration recorded on
     * it.
     */
    @Shadow protected ItemStack useItem;
    @Shadow public abstract double getAttributeValue(Holder<Attribute> attributeHolder);
    /**
     * May be null; the death-drop tail hook reads it to find the killing player.
     */
    @Shadow protected @Nullable EntityReference<Player> lastHurtByPlayer;
    /**
     * Ticks left in the current item use; overwritten when the held item reports a different use
     * duration.
     */
    @Shadow protected int useItemRemaining;

    public Mixin_LivingEntity(EntityType<?> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Appends the climb, friction, coyote and sprint-jump attributes to the base living attribute
     * builder, so attribute suppliers built from it include these five.
     */
    @ModifyReturnValue(method = "createLivingAttributes", at = @At("RETURN"))
    private static AttributeSupplier.Builder enchiridion$addAttributesToLivingEntities(final AttributeSupplier.Builder original) {
        original
                .add(EnchiridionAttributes.CLIMB_TIME.holder())
                .add(EnchiridionAttributes.CLIMB_SPEED.holder())
                .add(EnchiridionAttributes.FRICTION_MULTIPLIER.holder())
                .add(EnchiridionAttributes.COYOTE_TIME.holder())
                .add(EnchiridionAttributes.SPRINT_JUMP_SPEED_MULTIPLIER.holder());
        return original;
    }

    /**
     * Runs before vanilla rolls the death loot table; the tail hook below reads the result through
     * enchiridion$hasDroppedHead.
     */
    @Inject(method = "dropFromLootTable(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/world/damagesource/DamageSource;Z)V", at = @At("HEAD"))
    private void enchiridion$setDeathDrop(ServerLevel level, DamageSource source, boolean killedByPlayer, CallbackInfo ci) {
        ((Duck_EntityHeadDrop) this).enchiridion$setDeathDrop();
    }

    @Inject(method = "dropFromLootTable(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/world/damagesource/DamageSource;Z)V", at = @At("TAIL"))
    private void enchiridion$dropDeathLoot(ServerLevel level, DamageSource source, boolean killedByPlayer, CallbackInfo ci) {
        if (!((Duck_EntityHeadDrop) this).enchiridion$hasDroppedHead()) {
            // Passes the killing player only when killedByPlayer is true and a last-hurting player
            // reference exists, otherwise null. Each returned skull stack is spawned at the
            // entity.
            EnchiridionEnchantmentHelper.dropSkulls(((LivingEntity) (Object) this),
                    killedByPlayer && lastHurtByPlayer != null ? lastHurtByPlayer.getEntity(level, Player.class) : null,
                    source
            ).forEach(skull -> this.spawnAtLocation(level, skull));
        }
    }

    /**
     * ordinal = 1 targets the second getItemInHand call in updatingUsingItem, so this runs just
     * before that call.
     */
    @Inject(method = "updatingUsingItem", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;getItemInHand(Lnet/minecraft/world/InteractionHand;)Lnet/minecraft/world/item/ItemStack;", ordinal = 1))
    private void enchiridion$resetUsingItemToNewValue(CallbackInfo ci) {
        final LivingEntity thisAsLiving = (LivingEntity) (Object) this;
        // Example: the stored duration is 32 and the held item now reports 16, so useItemRemaining
        // becomes 16 and the use restarts at the new length. Equal values leave the countdown
        // alone.
        int useDuration = this.getItemInHand(this.getUsedItemHand()).getUseDuration(thisAsLiving);
        if (useDuration != ((Duck_UseDuration) this.useItem).enchiridion$getItemUseDuration())
            this.useItemRemaining = useDuration;
    }

    // Runs hit/miss attack effects for players, then per-tick held-item effects for all living entities
    @Inject(method = "tick", at = @At("HEAD"))
    private void enchiridion$tickLiving(CallbackInfo ci) {
        // The pattern match checks for a server level and binds it. Client-side players and all
        // non-player entities skip straight to the held-item steps.
        if ((Object) this instanceof Player && level() instanceof ServerLevel serverLevel) {
            // Casts a block ray from the eyes along the look vector, scaled by interaction range
            // on each axis; for example, a range of 3 gives a 3-block ray. Fluids are ignored.
            HitResult hitResult = level().clip(
                    new ClipContext(
                            this.getEyePosition(),
                            this.getEyePosition()
                                    .add(this.getViewVector(1)
                                            .multiply(
                                                    this.getAttributeValue(Attributes.ENTITY_INTERACTION_RANGE),
                                                    this.getAttributeValue(Attributes.ENTITY_INTERACTION_RANGE),
                                                    this.getAttributeValue(Attributes.ENTITY_INTERACTION_RANGE))),
                            ClipContext.Block.COLLIDER,
                            ClipContext.Fluid.NONE,
                            this));

            // A block miss means nothing solid was in range, so the same ray is tested against
            // entities. A block hit skips the entity search.
            if (hitResult != null && hitResult.getType() == HitResult.Type.MISS) {
                double distance = getAttributeValue(Attributes.ENTITY_INTERACTION_RANGE);
                Vec3 eyePosition = this.getEyePosition();
                Vec3 viewVector = this.getViewVector(1);
                Vec3 rayEnd = eyePosition.add(viewVector.x * distance, viewVector.y * distance, viewVector.z * distance);
                // The box is swept from the entity's bounds along the look ray and grown by 1 on
                // every side, so it covers candidates near the ray.
                AABB aabb = this.getBoundingBox().expandTowards(viewVector.scale(distance)).inflate(1);
                Predicate<Entity> predicate = entity -> !entity.isSpectator() && entity.isPickable();
                // The last argument is the squared range; for example, a range of 3 passes 9.
                EntityHitResult entityHitResult = ProjectileUtil.getEntityHitResult(this, eyePosition, rayEnd, aabb, predicate, distance * distance);

                // With no entity found the block miss is kept, so the effects still receive the
                // ray's end point.
                if (entityHitResult != null) {
                    hitResult = entityHitResult;
                }
            }

            // A null result returns from the whole hook, which skips the held-item steps below for
            // this player this tick.
            if (hitResult == null) return;
            // Passes both the hit and missed component types together with the hit location; the
            // helper chooses which one applies.
            EnchiridionEnchantmentHelper.tickOnAttackOrMissEffects(
                    (LivingEntity) (Object) this,
                    hitResult.getLocation(),
                    EnchiridionEnchantmentEffectComponents.HIT_ATTACK.get(),
                    EnchiridionEnchantmentEffectComponents.MISSED_ATTACK.get());
        }

        // Reached each tick by non-player living entities and by players whose hit check did not
        // return early.
        final LivingEntity living = (LivingEntity) (Object) this;
        EntityUtils.setStackHoldersToEntity(living);
        AttributeTransferEffect.apply(living);
        EnchiridionEnchantmentHelper.autoUse(living);
        EnchiridionEnchantmentHelper.allowSprintWhilstUsingItems(living);
    }

    /**
     * Runs at the getDeltaMovement call inside jumpFromGround, so a jump clears any remaining
     * coyote time.
     */
    @Inject(method = "jumpFromGround", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;getDeltaMovement()Lnet/minecraft/world/phys/Vec3;"))
    private void enchiridion$resetAirTimeOnJump(CallbackInfo ci) {
        // An absent component reads as 0. Because the has check must pass, entities lacking the
        // component never gain it here, and a value of 0 is not rewritten.
        int coyoteTime = CowponentsEntityHelper.getOrDefault(this, EnchiridionEntityDataComponents.COYOTE_TIME.get(), 0);
        if (CowponentsEntityHelper.has(this, EnchiridionEntityDataComponents.COYOTE_TIME.get()) && coyoteTime > 0) {
            CowponentsEntityHelper.set(this, EnchiridionEntityDataComponents.COYOTE_TIME.get(), 0);
        }
    }

    @ModifyReturnValue(method = "hurtServer", at = @At("RETURN"))
    private boolean enchiridion$resetAirTimeWhenHurt(boolean original, @Local(argsOnly = true) DamageSource source, @Local(argsOnly = true) float damage) {
        // Acts only when hurtServer reports that the hit landed; a rejected hit leaves both
        // components untouched.
        if (original) {
            // Stores this entity's UUID on the direct source entity, which for a projectile hit is
            // the projectile rather than its shooter.
            if (source.getDirectEntity() != null) {
                CowponentsEntityHelper.set(source.getDirectEntity(), EnchiridionEntityDataComponents.PREVIOUS_ATTACK_TARGET.get(), this.getUUID());
            }

            int coyoteTime = CowponentsEntityHelper.getOrDefault(this, EnchiridionEntityDataComponents.COYOTE_TIME.get(), 0);
            // Zero-damage hits keep the coyote time; only positive damage resets a positive value
            // the entity already holds.
            if (damage > 0 && CowponentsEntityHelper.has(this, EnchiridionEntityDataComponents.COYOTE_TIME.get()) && coyoteTime > 0) {
                CowponentsEntityHelper.set(this, EnchiridionEntityDataComponents.COYOTE_TIME.get(), 0);
            }
        }

        // The return value passes through unchanged; this hook only adds side effects.
        return original;
    }
}
