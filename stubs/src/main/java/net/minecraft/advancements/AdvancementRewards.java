// Stand-in for Minecraft's AdvancementRewards: the recipes an advancement unlocks.
package net.minecraft.advancements;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.crafting.Recipe;

/**
 * Only recipes are kept here; Minecraft's rewards also carry experience, loot and a function.
 */
public record AdvancementRewards(List<ResourceKey<Recipe<?>>> recipes) {
    public static final Codec<AdvancementRewards> CODEC = RecordCodecBuilder.create(i -> i.group(
            ResourceKey.codec(Registries.RECIPE).listOf().optionalFieldOf("recipes", List.of()).forGetter(AdvancementRewards::recipes)
    ).apply(i, AdvancementRewards::new));

    public record Builder(AdvancementRewards rewards) {
        public static Builder recipe(ResourceKey<Recipe<?>> recipe) {
            return new Builder(new AdvancementRewards(List.of(recipe)));
        }
    }
}
