/*
 * Runs a nested entity effect on each living entity within a level-based radius of the affected
 * entity, skipping any candidate that matches one of a set of exemption rules. Each AreaTarget
 * rule is a predicate over the item's owner and a candidate, for example being the same entity,
 * the owner's last attacker, its pet or an ally. The codec reads the radius, the nested effect and
 * the exemptions. When no exemptions are given, only the owner itself is spared.
 */
package org.solleren.enchiridion.world.item.enchantment.effect.entity;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.EnumSet;
import java.util.List;
import java.util.function.BiPredicate;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.TraceableEntity;
import net.minecraft.world.item.enchantment.EnchantedItemInUse;
import net.minecraft.world.item.enchantment.LevelBasedValue;
import net.minecraft.world.item.enchantment.effects.EnchantmentEntityEffect;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.NonNull;

public record AreaEffect(LevelBasedValue radius, EnchantmentEntityEffect effect, EnumSet<AreaTarget> unaffected) implements EnchantmentEntityEffect {
    /**
     * The radius is stored under the key "width", not "radius".
     */
    static final MapCodec<AreaEffect> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(LevelBasedValue.CODEC
            .fieldOf("width")
            .forGetter(AreaEffect::radius),
        EnchantmentEntityEffect.CODEC
            .fieldOf("effect")
            .forGetter(AreaEffect::effect),
        AreaTarget.SET_CODEC
            .optionalFieldOf("unaffected", EnumSet.of(AreaTarget.THIS))
            .forGetter(AreaEffect::unaffected)
    ).apply(instance, AreaEffect::new));

    @Override
    public void apply(ServerLevel serverLevel, int enchantmentLevel, @NonNull EnchantedItemInUse item, @NonNull Entity entity, @NonNull Vec3 origin) {
        // Every LivingEntity in the level is tested. A candidate is kept only if no exemption rule
        // matches it against item.owner() and it is strictly closer than the radius to the
        // affected entity, not to origin. The radius is recalculated for each candidate. Each
        // entity that passes gets the nested effect with the same level, item and origin, so the
        // affected entity itself is included unless a rule exempts it.
        serverLevel.getEntities(EntityTypeTest.forClass(LivingEntity.class), e ->
            (this.unaffected
                .stream()
                .noneMatch(rule -> rule.canTarget(item.owner(), e))) && e.distanceTo(entity) < this.radius.calculate(enchantmentLevel))
        .forEach(e -> this.effect.apply(serverLevel, enchantmentLevel, item, e, origin));
    }

    @Override
    public @NonNull MapCodec<? extends EnchantmentEntityEffect> codec() {
        return CODEC;
    }

    /**
     * Exemption rules. Each predicate gets the item's owner first and the candidate second.
     */
    public enum AreaTarget implements StringRepresentable {
        THIS("this", Entity::is),
        /**
         * Matches the entity that caused the owner's most recent damage, such as the shooter of an
         * arrow.
         */
        ATTACKER("attacker", (entity, target) -> {
            if (entity instanceof LivingEntity livingEntity && livingEntity.getLastDamageSource() != null
                    && livingEntity.getLastDamageSource().getEntity() != null) {
                return livingEntity.getLastDamageSource().getEntity().is(target);
            }
            return false;
        }),
        /**
         * Matches the direct source of the owner's last damage, such as the arrow itself.
         */
        DAMAGING_ENTITY("damaging_entity", (entity, target) -> {
            if (entity instanceof LivingEntity livingEntity && livingEntity.getLastDamageSource() != null
                    && livingEntity.getLastDamageSource().getDirectEntity() != null) {
                return livingEntity.getLastDamageSource().getDirectEntity().is(target);
            }
            return false;
        }),
        /**
         * The reverse of ATTACKER: matches candidates whose own last damage was caused by the
         * owner.
         */
        TARGET("target", (entity, target) -> target.getLastDamageSource() != null
                && target.getLastDamageSource().getEntity() != null
                && target.getLastDamageSource().getEntity().is(entity)),
        /**
         * OWNER matches whoever owns the item's owner, and TAMED turns this around to match
         * candidates that the owner owns.
         */
        OWNER("owner", AreaTarget::isOwner),
        TAMED("tamed", (entity, target) -> AreaTarget.isOwner(target, entity)),
        ALLIED("allied", Entity::isAlliedTo);

        private final String name;
        private final BiPredicate<Entity, LivingEntity> predicate;

        public static final Codec<AreaTarget> CODEC = StringRepresentable.fromEnum(AreaTarget::values);
        /**
         * Decodes a list into a set, so duplicates collapse; an empty list exempts nobody.
         */
        public static final Codec<EnumSet<AreaTarget>> SET_CODEC = CODEC.listOf().xmap(list -> list.isEmpty() ? EnumSet.noneOf(AreaTarget.class) : EnumSet.copyOf(list), List::copyOf);

        AreaTarget(String name, BiPredicate<Entity, LivingEntity> predicate) {
            this.name = name;
            this.predicate = predicate;
        }

        /**
         * OwnableEntity is checked before TraceableEntity. An entity with neither kind of owner
         * matches nothing.
         */
        private static boolean isOwner(Entity entity, Entity target) {
            if (entity instanceof OwnableEntity ownable && ownable.getOwner() != null) {
                return ownable.getOwner().is(target);
            }
            if (entity instanceof TraceableEntity traceable && traceable.getOwner() != null) {
                return traceable.getOwner().is(target);
            }
            return false;
        }

        public boolean canTarget(Entity entity, LivingEntity target) {
            // With a null owner no rule matches, so nobody in range is exempted.
            return entity != null && this.predicate.test(entity, target);
        }

        @Override
        public @NonNull String getSerializedName() {
            return this.name;
        }
    }
}
