/*
 * Hurts the affected entity with damage worked out like a melee hit from the enchanted item. The
 * total starts from the owner's base attack damage. It then goes through the item's attribute
 * modifiers for its slot, the item's attack bonus (for player owners only), the item's enchantment
 * damage modifiers, and last an optional value effect. The damage is dealt with a source of the
 * configured type, credited to the owner.
 */
package org.solleren.enchiridion.world.item.enchantment.effect.entity;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.enchantment.EnchantedItemInUse;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.effects.EnchantmentEntityEffect;
import net.minecraft.world.item.enchantment.effects.EnchantmentValueEffect;
import net.minecraft.world.phys.Vec3;

import org.apache.commons.lang3.mutable.MutableFloat;
import org.jspecify.annotations.NonNull;

/**
 * <p> Deals Damage like an attack from the item in the slot.</p>
 */
public record DamageBasedOnItemEffect(Holder<DamageType> damageType, Optional<EnchantmentValueEffect> damageModifier) implements EnchantmentEntityEffect {
    /**
     * Only "damage_type" is required. Without "damage_modifier", the final adjustment step is
     * skipped.
     */
    static final MapCodec<DamageBasedOnItemEffect> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            DamageType.CODEC.fieldOf("damage_type").forGetter(DamageBasedOnItemEffect::damageType),
            EnchantmentValueEffect.CODEC.optionalFieldOf("damage_modifier").forGetter(DamageBasedOnItemEffect::damageModifier)
    ).apply(instance, DamageBasedOnItemEffect::new));

    @Override
    public void apply(@NonNull ServerLevel serverLevel, int enchantmentLevel, EnchantedItemInUse item, @NonNull Entity entity, @NonNull Vec3 origin) {
        LivingEntity owner = item.owner();
        // The value is kept in a MutableFloat so the lambda near the end can update the running
        // total.
        MutableFloat damage = new MutableFloat(0F);
        DamageSource source = new DamageSource(this.damageType, owner);
        // With no owner the total stays 0 until the enchantment modifiers run, so only flat
        // bonuses there can add damage.
        if (owner != null) {
            damage.setValue(owner.getAttributeBaseValue(Attributes.ATTACK_DAMAGE));
            ItemAttributeModifiers attributes = item.itemStack().getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY);
            // Modifiers apply only when the stack has some and its slot is known. For example, a
            // base of 1 with a +6 add-value modifier becomes 7.
            if (!attributes.modifiers().isEmpty() && item.inSlot() != null) {
                damage.setValue(attributes.compute(Attributes.ATTACK_DAMAGE, damage.doubleValue(), item.inSlot()));
            }
            if (owner instanceof Player) {
                // The item's attack bonus is consulted only for player owners, and it is added to
                // the running total, as in a player's attack.
                damage.add(item.itemStack().getItem().getAttackDamageBonus(entity, damage.floatValue(), source));
            }
        }
        // The enchantment damage bonuses on the same stack come next, and they see the target and
        // the damage source.
        damage.setValue(EnchantmentHelper.modifyDamage(serverLevel, item.itemStack(), entity, source, damage.floatValue()));
        this.damageModifier.ifPresent(effect -> damage.setValue(effect.process(enchantmentLevel, serverLevel.getRandom(), damage.getValue())));
        // The final total goes to the server-side hurt path, so the target's own armour and
        // immunities still apply afterwards.
        entity.hurtServer(serverLevel, source, damage.floatValue());
    }

    @Override
    public @NonNull MapCodec<? extends EnchantmentEntityEffect> codec() {
        return CODEC;
    }
}
