// Stand-in for Minecraft's EntityPredicate: the components an entity must have and its type-specific test; and the codec of an advancement's entity conditions.
package net.minecraft.advancements.predicates.entity;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import java.util.Optional;
import net.minecraft.advancements.criterion.ContextAwarePredicate;
import net.minecraft.advancements.criterion.EntitySubPredicate;
import net.minecraft.advancements.predicates.DataComponentMatchers;
import net.minecraft.core.component.DataComponentGetter;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemEntityPropertyCondition;

/**
 * Minecraft's entity predicate also tests type, location, effects, equipment, flags, vehicle and
 * more; this one keeps only the components and the type-specific test.
 */
public record EntityPredicate(DataComponentMatchers components, Optional<EntitySubPredicate> subPredicate) {
    public static final Codec<EntityPredicate> CODEC = RecordCodecBuilder.create(i -> i.group(
            DataComponentMatchers.CODEC.optionalFieldOf("predicates", DataComponentMatchers.ANY).forGetter(EntityPredicate::components),
            BuiltInRegistries.ENTITY_SUB_PREDICATE_TYPE.byNameCodec().<EntitySubPredicate>dispatch(EntitySubPredicate::codec, codec -> codec).optionalFieldOf("type_specific").forGetter(EntityPredicate::subPredicate)
    ).apply(i, EntityPredicate::new));
    /** Conditions, or a bare entity predicate that tests the player. */
    public static final Codec<ContextAwarePredicate> ADVANCEMENT_CODEC = Codec.withAlternative(ContextAwarePredicate.CODEC, CODEC,
            predicate -> new ContextAwarePredicate(List.of(new LootItemEntityPropertyCondition(Optional.of(predicate), LootContext.EntityTarget.THIS))));

    public boolean matches(Entity entity) {
        return (components.equals(DataComponentMatchers.ANY) || entity instanceof DataComponentGetter getter && components.test(getter))
                && subPredicate.map(sub -> sub.matches(entity, (ServerLevel) entity.level(), entity.position())).orElse(true);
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
            return new EntityPredicate(components, Optional.empty());
        }
    }
}
