// Stand-in for Minecraft's ItemAttributeModifiers: amounts an item adds to attributes while in a slot.
package net.minecraft.world.item.component;

import java.util.List;
import java.util.function.BiConsumer;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public record ItemAttributeModifiers(List<Entry> modifiers) {
    public static final ItemAttributeModifiers EMPTY = new ItemAttributeModifiers(List.of());

    /** The base plus every amount for that attribute in that slot. */
    public double compute(Holder<Attribute> attribute, double base, EquipmentSlot slot) {
        double total = base;
        // Every amount is added whatever its operation; Minecraft also applies the multiplying
        // operations.
        for (Entry entry : modifiers) if (entry.attribute() == attribute && entry.slot() == slot) total += entry.modifier().amount();
        return total;
    }

    public void forEach(EquipmentSlot slot, BiConsumer<Holder<Attribute>, AttributeModifier> action) {
        for (Entry entry : modifiers) if (entry.slot() == slot) action.accept(entry.attribute(), entry.modifier());
    }

    public record Entry(Holder<Attribute> attribute, AttributeModifier modifier, EquipmentSlot slot) {
    }
}
