// Stand-in for Minecraft's ContextAwarePredicate: loot conditions that must all hold for a loot context.
package net.minecraft.advancements.criterion;

import com.mojang.serialization.Codec;
import java.util.List;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public record ContextAwarePredicate(List<LootItemCondition> conditions) {
    public static final Codec<ContextAwarePredicate> CODEC = LootItemCondition.DIRECT_CODEC.listOf()
            .xmap(ContextAwarePredicate::new, ContextAwarePredicate::conditions);

    public boolean matches(LootContext context) {
        return conditions.stream().allMatch(condition -> condition.test(context));
    }
}
