/*
 * Spawns a whirlpool entity at the affected entity's position, built from level-scaled width,
 * height, summon speed and lifetime. It is also handed the enchanted item, the damage modifier and
 * the enchantment level. The whirlpool starts at zero width and height, with target sizes set
 * separately. The summon speed defaults to 0.04 when the field is absent. All setters run before
 * addFreshEntityWithPassengers, so the entity is fully configured before it joins the level.
 */
package org.solleren.enchiridion.world.item.enchantment.effect.entity;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.enchantment.EnchantedItemInUse;
import net.minecraft.world.item.enchantment.LevelBasedValue;
import net.minecraft.world.item.enchantment.effects.EnchantmentEntityEffect;
import net.minecraft.world.item.enchantment.effects.EnchantmentValueEffect;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.NonNull;
import org.solleren.enchiridion.world.entity.EnchiridionEntityTypes;
import org.solleren.enchiridion.world.entity.Whirlpool;

public record SummonWhirlpoolEffect(
        LevelBasedValue width,
        LevelBasedValue height,
        LevelBasedValue summonSpeed,
        LevelBasedValue lifetime,
        EnchantmentValueEffect damageModifier,
        Optional<LootItemCondition> disperseCondition
) implements EnchantmentEntityEffect {
    static final MapCodec<SummonWhirlpoolEffect> CODEC = RecordCodecBuilder.mapCodec(
            inst -> inst.group(
                            LevelBasedValue.CODEC.fieldOf("width").forGetter(SummonWhirlpoolEffect::width),
                            LevelBasedValue.CODEC.fieldOf("height").forGetter(SummonWhirlpoolEffect::height),
                            LevelBasedValue.CODEC.optionalFieldOf("summon_speed", LevelBasedValue.constant(0.04F)).forGetter(SummonWhirlpoolEffect::summonSpeed),
                            LevelBasedValue.CODEC.fieldOf("lifetime").forGetter(SummonWhirlpoolEffect::lifetime),
                            EnchantmentValueEffect.CODEC.fieldOf("damage_modifier").forGetter(SummonWhirlpoolEffect::damageModifier),
                            LootItemCondition.DIRECT_CODEC.optionalFieldOf("disperse_condition").forGetter(SummonWhirlpoolEffect::disperseCondition)
                    )
                    .apply(inst, SummonWhirlpoolEffect::new)
    );

    @Override
    public void apply(@NonNull ServerLevel level, int enchantmentLevel, @NonNull EnchantedItemInUse item, @NonNull Entity entity, @NonNull Vec3 origin) {
        // create may return null, in which case nothing is spawned and no setter runs.
        Whirlpool whirlpool = EnchiridionEntityTypes.WHIRLPOOL.get().create(level, EntitySpawnReason.TRIGGERED);
        if (whirlpool == null) {
            return;
        }

        // Non-living entities leave the owner unset.
        if (entity instanceof LivingEntity livingEntity) {
            whirlpool.setOwner(livingEntity);
        }

        whirlpool.setWeaponItem(item.itemStack());
        // The modifier is passed unevaluated, so the whirlpool receives the effect itself instead
        // of a number fixed at summon time.
        whirlpool.setDamageModifier(this.damageModifier);
        // Uses the entity's position rather than the origin argument, which this method ignores.
        whirlpool.setPos(entity.position());
        whirlpool.setEnchantmentLevel(enchantmentLevel);
        // Current sizes start at 0 while targets come from the level-scaled values, e.g. a width
        // that calculates to 3.0 gives target 3.0 from current 0.
        whirlpool.setCurrentWidth(0);
        whirlpool.setTargetWidth(this.width.calculate(enchantmentLevel));
        whirlpool.setCurrentHeight(0);
        whirlpool.setTargetHeight(this.height.calculate(enchantmentLevel));
        whirlpool.setSummonSpeed(this.summonSpeed.calculate(enchantmentLevel));
        // Lifetime is floored, so 40.9 gives 40.
        whirlpool.setLifetime(Mth.floor(this.lifetime.calculate(enchantmentLevel)));
        // When the condition is absent the setter is not called, and the whirlpool keeps whatever
        // it held before.
        this.disperseCondition.ifPresent(whirlpool::setDisperseCondition);
        // Adds the whirlpool together with any passengers it carries.
        level.addFreshEntityWithPassengers(whirlpool);
    }

    @Override
    public @NonNull MapCodec<? extends EnchantmentEntityEffect> codec() {
        return CODEC;
    }
}
