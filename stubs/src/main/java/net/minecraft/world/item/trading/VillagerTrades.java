// Stand-in for Minecraft's VillagerTrades: helpers for trades limited to villagers of some biome types.
package net.minecraft.world.item.trading;

import java.util.List;
import java.util.Optional;
import net.minecraft.advancements.predicates.DataComponentMatchers;
import net.minecraft.advancements.predicates.entity.EntityPredicate;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.HolderSet;
import net.minecraft.core.component.predicates.DataComponentPredicates;
import net.minecraft.core.component.predicates.VillagerTypePredicate;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.npc.villager.VillagerType;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemEntityPropertyCondition;

public class VillagerTrades {
    public static HolderSet<VillagerType> villagerTypeHolderSet(HolderGetter<VillagerType> types, ResourceKey<VillagerType> type) {
        return villagerTypeHolderSet(types, List.of(type));
    }

    public static HolderSet<VillagerType> villagerTypeHolderSet(HolderGetter<VillagerType> types, List<ResourceKey<VillagerType>> keys) {
        return HolderSet.direct(keys.stream().map(types::getOrThrow).toList());
    }

    public static Optional<LootItemCondition> villagerTypeRestriction(HolderSet<VillagerType> types) {
        return Optional.of(LootItemEntityPropertyCondition.hasProperties(LootContext.EntityTarget.THIS, EntityPredicate.Builder.entity().components(
                DataComponentMatchers.Builder.components().partial(DataComponentPredicates.VILLAGER_VARIANT, VillagerTypePredicate.villagerTypes(types)).build())).build());
    }
}
