// Stand-in for Minecraft's StatePropertiesPredicate: per property name, an exact value or a min/max range a block state must hold.
package net.minecraft.advancements.predicates;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Map;
import java.util.Optional;
import net.minecraft.world.level.block.state.BlockState;

public record StatePropertiesPredicate(Map<String, ValueMatcher> properties) {
    public static final Codec<StatePropertiesPredicate> CODEC = Codec.unboundedMap(Codec.STRING, ValueMatcher.CODEC)
            .xmap(StatePropertiesPredicate::new, StatePropertiesPredicate::properties);

    public boolean matches(BlockState state) {
        // A state without the named property fails the match, as in Minecraft.
        return properties.entrySet().stream().allMatch(e -> e.getValue().matches(state.properties.get(e.getKey())));
    }

    /** An exact value when min and max are the same; a missing bound is open. */
    public record ValueMatcher(Optional<String> min, Optional<String> max) {
        private static final Codec<ValueMatcher> RANGE_CODEC = RecordCodecBuilder.create(i -> i.group(
                Codec.STRING.optionalFieldOf("min").forGetter(ValueMatcher::min),
                Codec.STRING.optionalFieldOf("max").forGetter(ValueMatcher::max)
        ).apply(i, ValueMatcher::new));
        public static final Codec<ValueMatcher> CODEC = Codec.either(Codec.STRING, RANGE_CODEC).xmap(
                either -> either.map(value -> new ValueMatcher(Optional.of(value), Optional.of(value)), range -> range),
                matcher -> matcher.min.isPresent() && matcher.min.equals(matcher.max) ? Either.left(matcher.min.get()) : Either.right(matcher));

        public boolean matches(String value) {
            if (value == null) return false;
            if (min.isPresent() && min.equals(max)) return min.get().equals(value);
            return min.map(m -> compare(value, m) >= 0).orElse(true) && max.map(m -> compare(value, m) <= 0).orElse(true);
        }

        // Numbers compare by value, other property values by their names.
        private static int compare(String a, String b) {
            try {
                return Integer.compare(Integer.parseInt(a), Integer.parseInt(b));
            } catch (NumberFormatException e) {
                // Property values that are not numbers compare by name here; Minecraft compares
                // the parsed values, so enums go by declaration order.
                return a.compareTo(b);
            }
        }
    }
}
