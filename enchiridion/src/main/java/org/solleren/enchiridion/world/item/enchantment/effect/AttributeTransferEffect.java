/*
 * Copies attributes from a rider to the living mount beneath it. apply walks every equipment slot
 * of the rider and gathers the attribute transfer effects of the enchantments on each stack. For
 * each effect it sets the mount's base value of that attribute to the rider's current value.
 */
package org.solleren.enchiridion.world.item.enchantment.effect;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.ItemStack;

import org.solleren.enchiridion.world.item.enchantment.EnchiridionEnchantmentHelper;

/**
 * An attribute that an enchantment on a rider's equipment hands to the living entity it rides: each
 * tick the mount's base value becomes the rider's value.
 */
public record AttributeTransferEffect(Holder<Attribute> attribute) {
    public static final Codec<AttributeTransferEffect> CODEC = RecordCodecBuilder.create(
            inst -> inst.group(
                    BuiltInRegistries.ATTRIBUTE.holderByNameCodec().fieldOf("attribute").forGetter(AttributeTransferEffect::attribute)
            ).apply(inst, AttributeTransferEffect::new)
    );

    public static void apply(LivingEntity entity) {
        // Only a living vehicle has attributes to set, so a rider on a non-living entity, or on
        // nothing, returns at once.
        if (!(entity.getVehicle() instanceof LivingEntity vehicle)) return;
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = entity.getItemBySlot(slot);
            for (EnchiridionEnchantmentHelper.EffectEntry<AttributeTransferEffect> entry : EnchiridionEnchantmentHelper.getEnchantmentEffects(
                    entity.level().registryAccess(), stack, EnchiridionEnchantmentEffectComponents.ATTRIBUTE_TRANSFER.get())) {
                // The rider's full value, modifiers included, becomes the mount's base, and the
                // mount's own modifiers then apply on top of it. Several entries naming the same
                // attribute just set the same value again.
                vehicle.getAttribute(entry.effect().attribute()).setBaseValue(entity.getAttributeValue(entry.effect().attribute()));
            }
        }
    }
}
