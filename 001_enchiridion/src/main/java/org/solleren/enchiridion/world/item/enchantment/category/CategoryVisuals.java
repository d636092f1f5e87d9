package org.solleren.enchiridion.world.item.enchantment.category;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.network.chat.TextColor;

/**
 * The colours of a category: its text in tooltips and its enchanted book's cover. In data either a
 * single colour, which sets both, or an object with "text_color" and "book_color".
 */
public record CategoryVisuals(TextColor textColor, TextColor bookColor) {
    private static final Codec<CategoryVisuals> FULL_CODEC = RecordCodecBuilder.create(
            inst -> inst.group(
                    TextColor.CODEC.fieldOf("text_color").forGetter(CategoryVisuals::textColor),
                    TextColor.CODEC.fieldOf("book_color").forGetter(CategoryVisuals::bookColor)
            ).apply(inst, CategoryVisuals::new)
    );
    public static final Codec<CategoryVisuals> CODEC = Codec.withAlternative(
            FULL_CODEC, TextColor.CODEC, color -> new CategoryVisuals(color, color)
    );
}
