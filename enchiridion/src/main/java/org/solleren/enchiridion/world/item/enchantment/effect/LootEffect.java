package org.solleren.enchiridion.world.item.enchantment.effect;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

/**
 * Extra loot rolled from another table when the enchanted tool's loot rolls. The extra roll passes
 * through the same loot effects, so one root roll adds the table's loot at most recursion_limit
 * times; the requirements see the tool, the enchantment level and the block or fishing parameters.
 */
public record LootEffect(ResourceKey<LootTable> lootTable, int recursionLimit, Optional<LootItemCondition> requirements) {
    /**
     * recursion_limit defaults to 1: the extra table is rolled once per root roll and its own roll
     * does not trigger it again. With 3, up to three nested rolls add its loot.
     */
    public static final Codec<LootEffect> CODEC = RecordCodecBuilder.create(
            inst -> inst.group(
                    ResourceKey.codec(Registries.LOOT_TABLE).fieldOf("loot_table").forGetter(LootEffect::lootTable),
                    Codec.INT.optionalFieldOf("recursion_limit", 1).forGetter(LootEffect::recursionLimit),
                    LootItemCondition.DIRECT_CODEC.optionalFieldOf("requirements").forGetter(LootEffect::requirements)
            ).apply(inst, LootEffect::new)
    );
}
