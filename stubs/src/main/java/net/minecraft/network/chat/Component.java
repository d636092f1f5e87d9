// Stand-in for Minecraft's Component: a text, given by its contents.
package net.minecraft.network.chat;

import java.util.List;
import net.minecraft.network.chat.contents.ObjectContents;
import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.network.chat.contents.objects.ObjectInfo;
import net.minecraft.util.FormattedCharSequence;

public interface Component extends FormattedText {
    ComponentContents getContents();

    /** The text colour of its style (null when unstyled). */
    default TextColor getColor() {
        return null;
    }

    default List<Component> getSiblings() {
        return List.of();
    }

    default MutableComponent copy() {
        MutableComponent copy = MutableComponent.create(getContents());
        if (getColor() != null) copy.withColor(getColor().getValue());
        getSiblings().forEach(copy::append);
        return copy;
    }

    /** The literal text, or the translation key (no language is loaded). */
    default String getString() {
        // Unlike the game, which also appends each sibling's text, only this component's own
        // contents count here.
        return getContents() instanceof PlainTextContents text ? text.text() : getContents() instanceof TranslatableContents key ? key.key() : "";
    }

    static MutableComponent literal(String text) {
        return MutableComponent.create(new PlainTextContents(text));
    }

    static MutableComponent translatable(String key, Object... args) {
        return MutableComponent.create(new TranslatableContents(key, List.of(args)));
    }

    default FormattedCharSequence getVisualOrderText() {
        return new FormattedCharSequence(this);
    }

    static MutableComponent object(ObjectInfo info) {
        return MutableComponent.create(new ObjectContents(info));
    }
}
