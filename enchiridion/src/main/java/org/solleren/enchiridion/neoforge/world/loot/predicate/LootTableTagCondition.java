/*
 * A loot condition that passes when the loot table being queried belongs to a given loot table
 * tag. The tag comes from a required "tag" field. At test time both the queried table and the tag
 * are looked up in the server's reloadable loot table registry.
 */
package org.solleren.enchiridion.neoforge.world.loot.predicate;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public record LootTableTagCondition(TagKey<LootTable> tag) implements LootItemCondition {

    public static final MapCodec<LootTableTagCondition> CODEC = RecordCodecBuilder.mapCodec(inst -> inst.group(
            TagKey.codec(Registries.LOOT_TABLE).fieldOf("tag").forGetter(LootTableTagCondition::tag)
    ).apply(inst, LootTableTagCondition::new));

    @Override
    public MapCodec<? extends LootItemCondition> codec() {
        return CODEC;
    }

    public boolean test(LootContext context) {
        // Needs a level with a server. lookupOrThrow throws if the loot table registry is missing
        // from the reloadable registries.
        final HolderLookup.RegistryLookup<LootTable> registry = context.getLevel().getServer().reloadableRegistries().lookup().lookupOrThrow(Registries.LOOT_TABLE);
        // If the queried table id is unknown, the result is false. An unbound tag becomes an empty
        // set, so it also gives false rather than throwing.
        return registry.get(ResourceKey.create(Registries.LOOT_TABLE, context.getQueriedLootTableId()))
                .map(lootTable -> registry.get(tag).map(tagSet -> (HolderSet<LootTable>) tagSet).orElse(HolderSet.empty()).contains(lootTable))
                .orElse(false);
    }

}
