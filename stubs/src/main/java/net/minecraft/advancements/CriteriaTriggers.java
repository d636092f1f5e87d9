// Stand-in for Minecraft's CriteriaTriggers: the game's own criterion triggers, registered in BuiltInRegistries.TRIGGER_TYPES.
package net.minecraft.advancements;

import net.minecraft.advancements.criterion.RecipeUnlockedTrigger;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

public class CriteriaTriggers {
    public static final RecipeUnlockedTrigger RECIPE_UNLOCKED = Registry.register(BuiltInRegistries.TRIGGER_TYPES, "recipe_unlocked", new RecipeUnlockedTrigger());
}
