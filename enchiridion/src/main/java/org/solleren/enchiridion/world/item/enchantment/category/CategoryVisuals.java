package org.solleren.enchiridion.world.item.enchantment.category;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.network.chat.TextColor;

/**
 * The colours of a category: its text in tooltips and its enchanted book's cover. In data either a
 * single colour, which sets both, or an object whose "color" sets both, overridden by "text_color"
 * or "book_color"; a colour still unset takes the other one.
 */
public record CategoryVisuals(TextColor textColor, TextColor bookColor) {
    /**
     * Encoding never writes "color", only the two specific fields. Text falls back to color, then
     * book; book to color, then text; so both are set or neither is, and checking the text colour
     * alone rejects an object with no colour.
     */
    private static final Codec<CategoryVisuals> FULL_CODEC = RecordCodecBuilder.<CategoryVisuals>create(
            inst -> inst.group(
                    TextColor.CODEC.optionalFieldOf("color").forGetter(visuals -> Optional.empty()),
                    TextColor.CODEC.optionalFieldOf("text_color").forGetter(visuals -> Optional.of(visuals.textColor())),
                    TextColor.CODEC.optionalFieldOf("book_color").forGetter(visuals -> Optional.of(visuals.bookColor()))
            ).apply(inst, (color, text, book) -> new CategoryVisuals(text.or(() -> color).or(() -> book).orElse(null), book.or(() -> color).or(() -> text).orElse(null)))
    ).validate(visuals -> visuals.textColor() != null ? DataResult.success(visuals) : DataResult.error(() -> "No color"));
    /**
     * Decoding tries the object form first, then a bare colour used for both; encoding always
     * writes the object form.
     */
    public static final Codec<CategoryVisuals> CODEC = Codec.withAlternative(
            FULL_CODEC, TextColor.CODEC, color -> new CategoryVisuals(color, color)
    );
}
