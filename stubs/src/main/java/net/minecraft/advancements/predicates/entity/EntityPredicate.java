// Stand-in for Minecraft's EntityPredicate: the components an entity must have; and the codec of an advancement's entity conditions.
package net.minecraft.advancements.predicates.entity;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.advancements.criterion.ContextAwarePredicate;
import net.minecraft.advancements.predicates.DataComponentMatchers;
import net.minecraft.core.component.DataComponentGetter;
import net.minecraft.world.entity.Entity;

public record EntityPredicate(DataComponentMatchers components) {
    public static final Codec<ContextAwarePredicate> ADVANCEMENT_CODEC = ContextAwarePredicate.CODEC;
    public static final Codec<EntityPredicate> CODEC = RecordCodecBuilder.create(i -> i.group(
            DataComponentMatchers.CODEC.optionalFieldOf("predicates", DataComponentMatchers.ANY).forGetter(EntityPredicate::components)
    ).apply(i, EntityPredicate::new));

    public boolean matches(Entity entity) {
        return entity instanceof DataComponentGetter getter && components.test(getter);
    }

    public static class Builder {
        private DataComponentMatchers components = DataComponentMatchers.ANY;

        public static Builder entity() {
            return new Builder();
        }

        public Builder components(DataComponentMatchers components) {
            this.components = components;
            return this;
        }

        public EntityPredicate build() {
            return new EntityPredicate(components);
        }
    }
}
