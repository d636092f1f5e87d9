/*
 * This item predicate looks up one named counter in the charges component and compares it with a
 * fixed value. The comparison defaults to EQUAL when it is omitted.
 */
package org.solleren.enchiridion.world.component.predicate;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntMaps;

import net.minecraft.core.component.DataComponentGetter;
import net.minecraft.core.component.predicates.DataComponentPredicate;
import net.minecraft.resources.Identifier;

import org.solleren.enchiridion.util.Comparison;
import org.solleren.enchiridion.world.component.EnchiridionItemStackDataComponents;

public record ItemChargesPredicate(Identifier id, int value, Comparison comparison) implements DataComponentPredicate {
    public static final Codec<ItemChargesPredicate> CODEC = RecordCodecBuilder.create(
            inst -> inst.group(
                    Identifier.CODEC.fieldOf("id").forGetter(ItemChargesPredicate::id),
                    Codec.INT.fieldOf("value").forGetter(ItemChargesPredicate::value),
                    Comparison.CODEC.optionalFieldOf("comparison", Comparison.EQUAL).forGetter(ItemChargesPredicate::comparison)
            ).apply(inst, ItemChargesPredicate::new)
    );
    public static final DataComponentPredicate.Type<ItemChargesPredicate> TYPE = new ConcreteType<>(CODEC);

    @Override
    public boolean matches(DataComponentGetter getter) {
        // A missing component becomes an empty map, so the key check below fails and the predicate
        // does not match.
        Object2IntMap<?> map = getter.getOrDefault(EnchiridionItemStackDataComponents.ITEM_CHARGES.get(), Object2IntMaps.emptyMap());
        // An id with no entry never matches, even under a comparison that a default of 0 would
        // satisfy.
        if (!map.containsKey(this.id)) {
            return false;
        }

        // The stored count is the first operand and the configured value the second, so operand
        // order matters for any non-symmetric comparison.
        return this.comparison.compare(map.getInt(this.id), this.value);
    }
}
