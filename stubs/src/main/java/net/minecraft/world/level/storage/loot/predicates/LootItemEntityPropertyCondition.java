// Stand-in for Minecraft's LootItemEntityPropertyCondition: true when an entity of the context matches a predicate.
package net.minecraft.world.level.storage.loot.predicates;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Optional;
import net.minecraft.advancements.predicates.entity.EntityPredicate;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.storage.loot.LootContext;

public record LootItemEntityPropertyCondition(Optional<EntityPredicate> predicate, LootContext.EntityTarget entityTarget) implements LootItemCondition {
    public static final MapCodec<LootItemEntityPropertyCondition> CODEC = Registry.register(BuiltInRegistries.LOOT_CONDITION_TYPE, "entity_properties", RecordCodecBuilder.mapCodec(i -> i.group(
            EntityPredicate.CODEC.optionalFieldOf("predicate").forGetter(LootItemEntityPropertyCondition::predicate),
            LootContext.EntityTarget.CODEC.fieldOf("entity").forGetter(LootItemEntityPropertyCondition::entityTarget)
    ).apply(i, LootItemEntityPropertyCondition::new)));

    public static LootItemCondition.Builder hasProperties(LootContext.EntityTarget target, EntityPredicate.Builder predicate) {
        return () -> new LootItemEntityPropertyCondition(Optional.of(predicate.build()), target);
    }

    @Override
    public boolean test(LootContext context) {
        Entity entity = context.getOptionalParameter(entityTarget.getParam());
        // This stub passes only the entity to the predicate, while Minecraft's class also passes
        // the level and the origin parameter.
        return predicate.map(p -> entity != null && p.matches(entity)).orElse(true);
    }

    @Override
    public MapCodec<LootItemEntityPropertyCondition> codec() {
        return CODEC;
    }
}
