// Stand-in for Minecraft's Advancement: its criteria by name, the requirements over them and its rewards; the builder is what data generation fills.
package net.minecraft.advancements;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.resources.Identifier;

public record Advancement(Map<String, Criterion<?>> criteria, AdvancementRequirements requirements, AdvancementRewards rewards) {
    /** The strategy turns the criteria into requirements when it is built. */
    public static class Builder {
        private final Map<String, Criterion<?>> criteria = new LinkedHashMap<>();
        private AdvancementRequirements.Strategy strategy = AdvancementRequirements.Strategy.AND;
        private AdvancementRewards rewards = new AdvancementRewards(List.of());

        public Builder addCriterion(String name, Criterion<?> criterion) {
            criteria.put(name, criterion);
            return this;
        }

        public Builder rewards(AdvancementRewards.Builder rewards) {
            this.rewards = rewards.rewards();
            return this;
        }

        public Builder requirements(AdvancementRequirements.Strategy strategy) {
            this.strategy = strategy;
            return this;
        }

        public AdvancementHolder build(Identifier id) {
            return new AdvancementHolder(id, new Advancement(criteria, strategy.create(criteria.keySet()), rewards));
        }
    }
}
