// Stand-in for Minecraft's AdvancementRequirements: lists of criterion names, each list met when one of its criteria is.
package net.minecraft.advancements;

import com.mojang.serialization.Codec;
import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;

public record AdvancementRequirements(List<List<String>> requirements) {
    public static final Codec<AdvancementRequirements> CODEC = Codec.STRING.listOf().listOf().xmap(AdvancementRequirements::new, AdvancementRequirements::requirements);

    public boolean test(Predicate<String> met) {
        return requirements.stream().allMatch(names -> names.stream().anyMatch(met));
    }

    public enum Strategy {
        AND, OR;

        public AdvancementRequirements create(Collection<String> names) {
            return new AdvancementRequirements(this == OR ? List.of(List.copyOf(names)) : names.stream().map(List::of).toList());
        }
    }
}
