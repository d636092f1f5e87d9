package org.solleren.enchiridion.world.item.enchantment.effect;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.resources.Identifier;

/**
 * A named charge count that an enchantment gives its item: an inventory tick seeds the id with the
 * initial value when the item does not hold it yet.
 */
public record ItemChargesEffect(Identifier id, int initialValue) {
    /**
     * id is required; initial_value defaults to 0 and has no range check, so negatives decode.
     */
    public static final Codec<ItemChargesEffect> CODEC = RecordCodecBuilder.create(
            inst -> inst.group(
                    Identifier.CODEC.fieldOf("id").forGetter(ItemChargesEffect::id),
                    Codec.INT.optionalFieldOf("initial_value", 0).forGetter(ItemChargesEffect::initialValue)
            ).apply(inst, ItemChargesEffect::new)
    );
}
