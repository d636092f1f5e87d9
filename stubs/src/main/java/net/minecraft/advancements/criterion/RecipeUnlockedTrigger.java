// Stand-in for Minecraft's RecipeUnlockedTrigger: a criterion naming a recipe the player has unlocked; nothing triggers it here.
package net.minecraft.advancements.criterion;

import com.mojang.serialization.Codec;
import java.util.Optional;
import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.advancements.Criterion;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.crafting.Recipe;

public class RecipeUnlockedTrigger extends SimpleCriterionTrigger<RecipeUnlockedTrigger.TriggerInstance> {
    @Override
    public Codec<TriggerInstance> codec() {
        return TriggerInstance.CODEC;
    }

    public static Criterion<TriggerInstance> unlocked(ResourceKey<Recipe<?>> recipe) {
        return CriteriaTriggers.RECIPE_UNLOCKED.createCriterion(new TriggerInstance(Optional.empty(), recipe));
    }

    public record TriggerInstance(Optional<ContextAwarePredicate> player, ResourceKey<Recipe<?>> recipe) implements SimpleInstance {
        /**
         * Reads and writes only the recipe, dropping any player condition; Minecraft's codec also
         * carries an optional player field.
         */
        public static final Codec<TriggerInstance> CODEC = ResourceKey.codec(Registries.RECIPE).fieldOf("recipe").codec()
                .xmap(recipe -> new TriggerInstance(Optional.empty(), recipe), TriggerInstance::recipe);
    }
}
