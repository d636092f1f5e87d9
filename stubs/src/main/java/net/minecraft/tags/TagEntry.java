// Stand-in for Minecraft's TagEntry: one entry of a tag file, an element id or a "#tag" id, required unless marked otherwise.
package net.minecraft.tags;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Collection;
import java.util.function.Consumer;
import net.minecraft.resources.Identifier;

public class TagEntry {
    private static final Codec<TagEntry> SHORT = Codec.STRING.xmap(s -> parse(s, true), TagEntry::elementOrTag);
    private static final Codec<TagEntry> FULL = RecordCodecBuilder.create(i -> i.group(
            Codec.STRING.fieldOf("id").forGetter(TagEntry::elementOrTag),
            Codec.BOOL.optionalFieldOf("required", true).forGetter(e -> e.required)
    ).apply(i, TagEntry::parse));
    // A plain string is a required entry; the object form {"id", "required"} is written for optional ones.
    public static final Codec<TagEntry> CODEC = Codec.either(SHORT, FULL).xmap(
            either -> either.map(e -> e, e -> e), e -> e.required ? Either.left(e) : Either.right(e));

    private final Identifier id;
    private final boolean tag;
    private final boolean required;

    private TagEntry(Identifier id, boolean tag, boolean required) {
        this.id = id;
        this.tag = tag;
        this.required = required;
    }

    private static TagEntry parse(String s, boolean required) {
        return s.startsWith("#") ? new TagEntry(Identifier.parse(s.substring(1)), true, required) : new TagEntry(Identifier.parse(s), false, required);
    }

    private String elementOrTag() {
        return (tag ? "#" : "") + id;
    }

    // Sends the entry's values to output; false when a required element or tag is missing.
    public <T> boolean build(Lookup<T> lookup, Consumer<T> output) {
        if (tag) {
            Collection<T> values = lookup.tag(id);
            if (values == null) return !required;
            values.forEach(output);
        } else {
            T value = lookup.element(id, required);
            if (value == null) return !required;
            output.accept(value);
        }
        return true;
    }

    @Override
    public String toString() {
        return elementOrTag() + (required ? "" : "?");
    }

    public interface Lookup<T> {
        T element(Identifier id, boolean required);

        Collection<T> tag(Identifier id);
    }
}
