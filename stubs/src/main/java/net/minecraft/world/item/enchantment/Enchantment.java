// Stand-in for Minecraft's Enchantment: an enchantment, read from data; here its highest level, the items it supports, its anvil cost and its effects.
package net.minecraft.world.item.enchantment;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.RegistryCodecs;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.RegistryFixedCodec;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Enchantment {
    /** Reads "max_level" (default 1), "supported_items", "anvil_cost" (default 1) and "effects"; other fields of the game's format are not read. */
    public static final Codec<Enchantment> DIRECT_CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.INT.optionalFieldOf("max_level", 1).forGetter(Enchantment::getMaxLevel),
            RegistryCodecs.homogeneousList(Registries.ITEM).optionalFieldOf("supported_items", HolderSet.empty()).forGetter(e -> e.supportedItems),
            Codec.INT.optionalFieldOf("anvil_cost", 1).forGetter(Enchantment::getAnvilCost),
            EnchantmentEffectComponents.CODEC.optionalFieldOf("effects", DataComponentMap.EMPTY).forGetter(e -> e.effects)
    ).apply(i, Enchantment::new));
    public static final Codec<Holder<Enchantment>> CODEC = RegistryFixedCodec.create(Registries.ENCHANTMENT);
    private final int maxLevel;
    private final HolderSet<Item> supportedItems;
    private int anvilCost = 1;
    private DataComponentMap effects = DataComponentMap.EMPTY;

    public Enchantment(int maxLevel, HolderSet<Item> supportedItems) {
        this.maxLevel = maxLevel;
        this.supportedItems = supportedItems;
    }

    private Enchantment(int maxLevel, HolderSet<Item> supportedItems, int anvilCost, DataComponentMap effects) {
        this(maxLevel, supportedItems);
        this.anvilCost = anvilCost;
        this.effects = effects;
    }

    public <T> List<T> getEffects(DataComponentType<List<T>> type) {
        List<T> list = effects.get(type);
        return list != null ? list : List.of();
    }

    public boolean isSupportedItem(ItemStack stack) {
        return supportedItems.contains(stack.typeHolder());
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public int getAnvilCost() {
        return anvilCost;
    }

    /** The enchantment's name with its level. */
    public static Component getFullname(Holder<Enchantment> enchantment, int level) {
        // The level goes in as a translation argument here; Minecraft appends it as a numeral
        // unless the level and max level are both 1.
        var id = enchantment.unwrapKey().orElseThrow().identifier();
        return Component.translatable("enchantment." + id.getNamespace() + "." + id.getPath(), level);
    }

    /** No enchantment here excludes another; only an enchantment and itself clash. */
    public static boolean areCompatible(Holder<Enchantment> first, Holder<Enchantment> second) {
        return !first.equals(second);
    }
}
