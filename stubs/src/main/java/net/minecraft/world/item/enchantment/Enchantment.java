// Stand-in for Minecraft's Enchantment: an enchantment, read from data; here its highest level and the items it supports.
package net.minecraft.world.item.enchantment;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.RegistryCodecs;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.RegistryFixedCodec;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Enchantment {
    public static final Codec<Enchantment> DIRECT_CODEC = RecordCodecBuilder.create(inst -> inst.group(
            Codec.INT.fieldOf("max_level").forGetter(Enchantment::getMaxLevel),
            RegistryCodecs.homogeneousList(Registries.ITEM).optionalFieldOf("supported_items", HolderSet.empty()).forGetter(enchantment -> enchantment.supportedItems)
    ).apply(inst, Enchantment::new));
    public static final Codec<Holder<Enchantment>> CODEC = RegistryFixedCodec.create(Registries.ENCHANTMENT);
    private final int maxLevel;
    private final HolderSet<Item> supportedItems;

    public Enchantment(int maxLevel) {
        this(maxLevel, HolderSet.empty());
    }

    public Enchantment(int maxLevel, HolderSet<Item> supportedItems) {
        this.maxLevel = maxLevel;
        this.supportedItems = supportedItems;
    }

    public boolean isSupportedItem(ItemStack stack) {
        return supportedItems.contains(stack.typeHolder());
    }

    public int getMaxLevel() {
        return maxLevel;
    }
}
