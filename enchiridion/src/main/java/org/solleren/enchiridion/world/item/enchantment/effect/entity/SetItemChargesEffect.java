/*
 * Rewrites one named entry in the enchanted stack's charge map, an item data component that maps
 * identifiers to int counts. It passes the current count through a value effect and stores the
 * floored result in a new map. Nothing changes when the stack lacks the component or the map has
 * no entry for the id, so existing entries are updated but new ones are never created.
 */
package org.solleren.enchiridion.world.item.enchantment.effect.entity;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.Object2IntArrayMap;
import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntMaps;

import java.util.Objects;

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantedItemInUse;
import net.minecraft.world.item.enchantment.effects.EnchantmentEntityEffect;
import net.minecraft.world.item.enchantment.effects.EnchantmentValueEffect;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.NonNull;
import org.solleren.enchiridion.world.component.EnchiridionItemStackDataComponents;

public record SetItemChargesEffect(
        Identifier id,
        EnchantmentValueEffect value
) implements EnchantmentEntityEffect {
    static final MapCodec<SetItemChargesEffect> CODEC = RecordCodecBuilder.mapCodec(
            instance -> instance.group(
                    Identifier.CODEC.fieldOf("id").forGetter(SetItemChargesEffect::id),
                    EnchantmentValueEffect.CODEC.fieldOf("value").forGetter(SetItemChargesEffect::value)
            ).apply(instance, SetItemChargesEffect::new)
    );

    @Override
    public void apply(@NonNull ServerLevel serverLevel, int enchantmentLevel, EnchantedItemInUse enchantedItem, @NonNull Entity entity, @NonNull Vec3 origin) {
        ItemStack itemStack = enchantedItem.itemStack();
        if (itemStack.has(EnchiridionItemStackDataComponents.ITEM_CHARGES.get())) {
        // An id missing from the map leaves the stack untouched, rather than starting it at zero.
        if (itemStack.getOrDefault(EnchiridionItemStackDataComponents.ITEM_CHARGES.get(), Object2IntMaps.emptyMap()).containsKey(this.id)) {
            // The 0 default is never reached, because containsKey has just passed for this id.
            int currentCharges = Objects.requireNonNull(itemStack.get(EnchiridionItemStackDataComponents.ITEM_CHARGES.get())).getOrDefault(this.id, 0);
            // A new map is set, so copies that share the stored one keep their counts.
            Object2IntMap<Identifier> charges = new Object2IntArrayMap<>(itemStack.get(EnchiridionItemStackDataComponents.ITEM_CHARGES.get()));
            // The value effect receives the enchantment level, the server level's random source
            // and the current count, and its float result is floored. For example, an effect that
            // adds 1 to 3 charges yields 4.0, stored as 4, while -0.5 becomes -1. No clamping is
            // applied.
            charges.put(this.id, Mth.floor(this.value.process(enchantmentLevel, serverLevel.getRandom(), currentCharges)));
            // Replaces the whole component on this stack, so every other id in the map is written
            // back with its old count.
            itemStack.set(EnchiridionItemStackDataComponents.ITEM_CHARGES.get(), charges);
        }
    }
    }

    @Override
    public @NonNull MapCodec<? extends EnchantmentEntityEffect> codec() {
        return CODEC;
    }
}
