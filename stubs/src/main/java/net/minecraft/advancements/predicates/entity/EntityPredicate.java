// Stand-in for Minecraft's EntityPredicate: here only the codec of an advancement's entity conditions.
package net.minecraft.advancements.predicates.entity;

import com.mojang.serialization.Codec;
import net.minecraft.advancements.criterion.ContextAwarePredicate;

public class EntityPredicate {
    public static final Codec<ContextAwarePredicate> ADVANCEMENT_CODEC = ContextAwarePredicate.CODEC;
}
