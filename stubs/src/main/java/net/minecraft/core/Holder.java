// Stand-in for Minecraft's Holder: a registry entry, bound to its key, value and tags.
package net.minecraft.core;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

/**
 * A Reference gets its key and value when built and has no tags until bindTags; a Direct holder
 * has neither key nor tags, so every is check on a key, id or tag fails for it.
 */
public interface Holder<T> {
    T value();

    boolean isBound();

    Optional<ResourceKey<T>> unwrapKey();

    Stream<TagKey<T>> tags();

    default boolean is(Identifier id) {
        return unwrapKey().map(key -> key.identifier().equals(id)).orElse(false);
    }

    default boolean is(ResourceKey<T> key) {
        return unwrapKey().map(key::equals).orElse(false);
    }

    default boolean is(Holder<T> other) {
        return value() == other.value();
    }

    default boolean is(TagKey<T> tag) {
        return tags().anyMatch(tag::equals);
    }

    default String getRegisteredName() {
        return unwrapKey().map(key -> key.identifier().toString()).orElse("[unregistered]");
    }

    static <T> Holder<T> direct(T value) {
        return new Direct<>(value);
    }

    record Direct<T>(T value) implements Holder<T> {
        public boolean isBound() {
            return true;
        }

        public Optional<ResourceKey<T>> unwrapKey() {
            return Optional.empty();
        }

        public Stream<TagKey<T>> tags() {
            return Stream.empty();
        }
    }

    class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private T value;
        private Set<TagKey<T>> tags = Set.of();

        public Reference(ResourceKey<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        public ResourceKey<T> key() {
            return key;
        }

        @Override
        public T value() {
            if (value == null) throw new IllegalStateException("Unbound value in " + key);
            return value;
        }

        @Override
        public boolean isBound() {
            return value != null;
        }

        @Override
        public Optional<ResourceKey<T>> unwrapKey() {
            return Optional.of(key);
        }

        @Override
        public Stream<TagKey<T>> tags() {
            return tags.stream();
        }

        public void bindTags(Set<TagKey<T>> tags) {
            this.tags = new HashSet<>(tags);
        }

        @Override
        public String toString() {
            return "Reference{" + key + "=" + value + "}";
        }
    }
}
