// Stand-in for Minecraft's DataComponentMatchers: component predicates, keyed by their type, that a holder's components must all pass.
package net.minecraft.advancements.predicates;

import com.mojang.serialization.Codec;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.core.component.DataComponentGetter;
import net.minecraft.core.component.predicates.DataComponentPredicate;
import net.minecraft.core.registries.BuiltInRegistries;

/**
 * Only partial predicates exist here; Minecraft's matchers also hold an exact component set that a
 * holder must match.
 */
public record DataComponentMatchers(Map<DataComponentPredicate.Type<?>, DataComponentPredicate> partial) implements Predicate<DataComponentGetter> {
    public static final DataComponentMatchers ANY = new DataComponentMatchers(Map.of());
    public static final Codec<DataComponentMatchers> CODEC = Codec.<DataComponentPredicate.Type<?>, DataComponentPredicate>dispatchedMap(
            BuiltInRegistries.DATA_COMPONENT_PREDICATE_TYPE.byNameCodec(), DataComponentPredicate.Type::codec).xmap(DataComponentMatchers::new, DataComponentMatchers::partial);

    @Override
    public boolean test(DataComponentGetter components) {
        return partial.values().stream().allMatch(predicate -> predicate.matches(components));
    }

    public static class Builder {
        private final Map<DataComponentPredicate.Type<?>, DataComponentPredicate> partial = new LinkedHashMap<>();

        public static Builder components() {
            return new Builder();
        }

        public <T extends DataComponentPredicate> Builder partial(DataComponentPredicate.Type<T> type, T predicate) {
            partial.put(type, predicate);
            return this;
        }

        public DataComponentMatchers build() {
            return new DataComponentMatchers(partial);
        }
    }
}
