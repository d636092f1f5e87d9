// Stand-in for Minecraft's EnchantmentsPredicate: enchantments (or stored enchantments) an item must carry, each matching one predicate.
package net.minecraft.core.component.predicates;

import com.mojang.serialization.Codec;
import java.util.List;
import net.minecraft.advancements.predicates.EnchantmentPredicate;
import net.minecraft.core.component.DataComponentGetter;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public record EnchantmentsPredicate(DataComponentType<ItemEnchantments> component, List<EnchantmentPredicate> enchantments) implements DataComponentPredicate {
    static Codec<EnchantmentsPredicate> codec(DataComponentType<ItemEnchantments> component) {
        return EnchantmentPredicate.CODEC.listOf().xmap(list -> new EnchantmentsPredicate(component, list), EnchantmentsPredicate::enchantments);
    }

    public static EnchantmentsPredicate enchantments(List<EnchantmentPredicate> enchantments) {
        return new EnchantmentsPredicate(DataComponents.ENCHANTMENTS, enchantments);
    }

    public static EnchantmentsPredicate storedEnchantments(List<EnchantmentPredicate> enchantments) {
        return new EnchantmentsPredicate(DataComponents.STORED_ENCHANTMENTS, enchantments);
    }

    @Override
    public boolean matches(DataComponentGetter getter) {
        // An item without the component counts as empty here, so an empty list matches; the game's
        // predicate then fails.
        ItemEnchantments item = getter.getOrDefault(component, ItemEnchantments.EMPTY);
        return enchantments.stream().allMatch(predicate -> predicate.containedIn(item));
    }
}
