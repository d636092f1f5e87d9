package org.solleren.enchiridion.world.entity;

import java.util.List;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.effects.EnchantmentValueEffect;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.phys.Vec3;

import org.solleren.enchiridion.Enchiridion;
import org.solleren.enchiridion.duck.Duck_Whirlpool;
import org.solleren.enchiridion.network.clientbound.SyncWhirlpoolPercentageClientboundPayload;
import org.solleren.enchiridion.world.sound.EnchiridionSoundEvents;

/**
 * A whirlpool summoned by an enchantment. It grows from zero to its target width and height at its
 * summon speed, pulls the living entities inside it toward its centre and damages them as its
 * weapon item would, through its damage modifier, and disperses when its condition holds or its
 * lifetime ends. The owner is never acted on.
 */
public class Whirlpool extends Entity {
    /**
     * The share of the way to the centre an entity inside is pulled each tick.
     */
    private static final double PULL = 0.1;
    /**
     * The owner is never caught, pulled or damaged. When the owner is null, nothing is excluded
     * this way.
     */
    private LivingEntity owner;
    private ItemStack weaponItem = ItemStack.EMPTY;
    /**
     * This must be set before the first tick that catches an entity, because tick calls process on
     * it without a null check.
     */
    private EnchantmentValueEffect damageModifier;
    private int enchantmentLevel;
    private float currentWidth;
    private float targetWidth;
    private float currentHeight;
    private float targetHeight;
    private float summonSpeed;
    private int lifetime;
    /**
     * When this is null, only the lifetime ends the whirlpool.
     */
    private LootItemCondition disperseCondition;
    /**
     * This counts server ticks since the whirlpool first ticked. It is compared against lifetime
     * after each increment.
     */
    private int age;
    /**
     * This holds the entities caught on the previous tick. It starts empty, so the first tick
     * releases no one.
     */
    private List<? extends LivingEntity> caught = List.of();

    public Whirlpool(EntityType<Whirlpool> type, Level level) {
        super(type, level);
    }

    @Override
    public void tick() {
        // Growth, pulling, damage, syncing and dispersal all run on the server only. A client-side
        // whirlpool does nothing here.
        if (!(this.level() instanceof ServerLevel level)) {
            return;
        }
        // The activation sound plays on the first tick, the loop once a second after it.
        if (this.age == 0) {
            level.playSound(null, this.getX(), this.getY(), this.getZ(), EnchiridionSoundEvents.WHIRLPOOL_ACTIVATE.get(), this.getSoundSource(), 1.0F, 1.0F);
        } else if (this.age % 20 == 0) {
            level.playSound(null, this.getX(), this.getY(), this.getZ(), EnchiridionSoundEvents.WHIRLPOOL_LOOP.get(), this.getSoundSource(), 1.0F, 1.0F);
        }
        // The increment comes after the sound check, so the first tick sees age 0 and plays the
        // activation sound.
        this.age++;
        // Each tick adds the summon speed's share of the target size, so a speed of 0.04 reaches
        // full size in 25 ticks.
        this.currentWidth = Math.min(this.targetWidth, this.currentWidth + this.targetWidth * this.summonSpeed);
        // Both axes use the same summon speed, so width and height reach their targets on the same
        // tick.
        this.currentHeight = Math.min(this.targetHeight, this.currentHeight + this.targetHeight * this.summonSpeed);
        this.width = this.currentWidth;
        this.height = this.currentHeight;

        // The current size is used here, not the target size. A whirlpool of width 0 and height 0
        // catches only entities standing exactly on its centre.
        List<? extends LivingEntity> inside = level.getEntities(EntityTypeTest.forClass(LivingEntity.class), this::isInside);
        for (LivingEntity target : inside) {
            // The pull is horizontal only, and Y is left alone. An entity 5 blocks east of the
            // centre moves 0.5 blocks west this tick.
            target.setPos(target.position().add(new Vec3((this.getX() - target.getX()) * PULL, 0, (this.getZ() - target.getZ()) * PULL)));
            DamageSource source = level.damageSources().drown();
            // Damage starts at 0, so only enchantment effects on the weapon item give the base
            // value that the damage modifier then processes.
            float damage = EnchantmentHelper.modifyDamage(level, this.weaponItem, target, source, 0.0F);
            target.hurtServer(level, source, this.damageModifier.process(this.enchantmentLevel, level.getRandom(), damage));
            // This runs every tick, but setPercentage sends nothing while the value is unchanged.
            setPercentage(target, this.getPercentage());
        }
        // Those that left since the last tick are let go.
        this.caught.stream().filter(target -> !inside.contains(target)).forEach(target -> setPercentage(target, 0.0F));
        // This is replaced only after the release above, so the next tick compares against exactly
        // this tick's catch.
        this.caught = inside;

        // Here && binds tighter than ||, so reaching the lifetime alone always disperses the
        // whirlpool. The loot context carries only this entity as THIS_ENTITY.
        if (this.age >= this.lifetime || this.disperseCondition != null
                && this.disperseCondition.test(new LootContext(level, Map.of(LootContextParams.THIS_ENTITY, this), level.getRandom(), null))) {
            // Everyone inside is released before the discard, so no client keeps a nonzero
            // percentage from a whirlpool that is gone.
            inside.forEach(target -> setPercentage(target, 0.0F));
            this.discard();
        }
    }

    /**
     * Sets the entity's percentage and, when it changes, sends it to the entity's client and those
     * tracking it, where the overlay reads it.
     */
    private static void setPercentage(LivingEntity target, float percentage) {
        // This is an exact float comparison. Repeating the same value sends no packet.
        if (((Duck_Whirlpool) target).enchiridion$whirlpoolPercentage() == percentage) return;
        ((Duck_Whirlpool) target).enchiridion$setWhirlpoolPercentage(percentage);
        var payload = new SyncWhirlpoolPercentageClientboundPayload(target.getId(), percentage);
        Enchiridion.getPlatformHelper().sendClientboundTracking(target, payload);
        // A player target also gets the payload directly, not only through those tracking it.
        if (target instanceof ServerPlayer player) Enchiridion.getPlatformHelper().sendClientbound(player, payload);
    }

    /**
     * Within half the current width of the centre horizontally, standing between its base and top.
     */
    private boolean isInside(LivingEntity entity) {
        double dx = entity.getX() - this.getX();
        double dz = entity.getZ() - this.getZ();
        // Squared distances are compared, so no square root is needed. A width of 4 gives a radius
        // of 2, which allows dx²+dz² up to 4.0.
        return entity != this.owner && dx * dx + dz * dz <= this.currentWidth * this.currentWidth / 4.0
                && entity.getY() >= this.getY() && entity.getY() <= this.getY() + this.currentHeight;
    }

    /**
     * How far the whirlpool has grown, from 0 to 1.
     */
    public float getPercentage() {
        // A target height of 0 or below yields 0 instead of dividing by zero. The value follows
        // height only, not width.
        return this.targetHeight <= 0 ? 0.0F : this.currentHeight / this.targetHeight;
    }

    public LivingEntity getOwner() {
        return this.owner;
    }

    public float getTargetHeight() {
        return this.targetHeight;
    }

    public int getAge() {
        return this.age;
    }

    public void setOwner(LivingEntity owner) {
        this.owner = owner;
    }

    public void setWeaponItem(ItemStack weaponItem) {
        this.weaponItem = weaponItem;
    }

    public void setDamageModifier(EnchantmentValueEffect damageModifier) {
        this.damageModifier = damageModifier;
    }

    public void setEnchantmentLevel(int enchantmentLevel) {
        this.enchantmentLevel = enchantmentLevel;
    }

    public void setCurrentWidth(float currentWidth) {
        this.currentWidth = currentWidth;
    }

    public void setTargetWidth(float targetWidth) {
        this.targetWidth = targetWidth;
    }

    public void setCurrentHeight(float currentHeight) {
        this.currentHeight = currentHeight;
    }

    public void setTargetHeight(float targetHeight) {
        this.targetHeight = targetHeight;
    }

    public void setSummonSpeed(float summonSpeed) {
        this.summonSpeed = summonSpeed;
    }

    public void setLifetime(int lifetime) {
        this.lifetime = lifetime;
    }

    public void setDisperseCondition(LootItemCondition disperseCondition) {
        this.disperseCondition = disperseCondition;
    }
}
