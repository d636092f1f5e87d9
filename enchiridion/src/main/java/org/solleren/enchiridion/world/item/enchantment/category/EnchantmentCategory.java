package org.solleren.enchiridion.world.item.enchantment.category;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.RegistryCodecs;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.RegistryFixedCodec;
import net.minecraft.world.item.enchantment.Enchantment;

import org.solleren.enchiridion.registry.EnchiridionRegistries;

/**
 * An entry of the enchantment category data-pack registry. Of the categories holding an
 * enchantment, the one of highest priority is where it is placed on an item.
 *
 * @param enchantments the enchantments in this category
 * @param priority     the rank among categories, higher first
 * @param visuals      the category's colours
 */
public record EnchantmentCategory(HolderSet<Enchantment> enchantments, int priority, CategoryVisuals visuals) {
    /**
     * All three fields are required. The priority has no range check: a value of -1 ties with an
     * unbound category in EnchantmentCategoryHelper's ordering, and a lower one ranks below it.
     */
    public static final Codec<EnchantmentCategory> DIRECT_CODEC = RecordCodecBuilder.create(
            inst -> inst.group(
                    RegistryCodecs.homogeneousList(Registries.ENCHANTMENT).fieldOf("enchantments").forGetter(EnchantmentCategory::enchantments),
                    Codec.INT.fieldOf("priority").forGetter(EnchantmentCategory::priority),
                    CategoryVisuals.CODEC.fieldOf("visuals").forGetter(EnchantmentCategory::visuals)
            ).apply(inst, EnchantmentCategory::new)
    );
    /**
     * A category by its id, so it can be a map key in data.
     */
    public static final Codec<Holder<EnchantmentCategory>> CODEC = RegistryFixedCodec.create(EnchiridionRegistries.ENCHANTMENT_CATEGORY);
    /**
     * A holder is sent as its numeric id in the category registry, so both sides must hold the
     * same entries in the same order.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, Holder<EnchantmentCategory>> STREAM_CODEC = ByteBufCodecs.holderRegistry(EnchiridionRegistries.ENCHANTMENT_CATEGORY);
}
