// Replacement for Fabric API's FabricRecipeProvider: writes the recipes a mod builds, each with its serializer's codec, and their advancements.
package net.fabricmc.fabric.api.datagen.v1.provider;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import java.util.concurrent.CompletableFuture;
import net.fabricmc.fabric.api.datagen.v1.FabricDataOutput;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementRequirements;
import net.minecraft.advancements.AdvancementRewards;
import net.minecraft.advancements.Criterion;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.DataProvider;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;

public abstract class FabricRecipeProvider implements DataProvider {
    private final FabricDataOutput output;
    private final CompletableFuture<HolderLookup.Provider> registriesFuture;

    public FabricRecipeProvider(FabricDataOutput output, CompletableFuture<HolderLookup.Provider> registriesFuture) {
        this.output = output;
        this.registriesFuture = registriesFuture;
    }

    protected abstract void buildRecipes(HolderLookup.Provider registries, RecipeOutput output);

    @Override
    public void run() {
        HolderLookup.Provider registries = registriesFuture.join();
        RegistryOps<JsonElement> ops = RegistryOps.create(JsonOps.INSTANCE, registries);
        buildRecipes(registries, new RecipeOutput() {
            // This is a bare builder with no parent, unlike the game's recipe output, which starts
            // recipe advancements under the recipes root.
            public Advancement.Builder advancement() {
                return new Advancement.Builder();
            }

            public void accept(ResourceKey<Recipe<?>> key, Recipe<?> recipe, AdvancementHolder advancement) {
                JsonObject json = new JsonObject();
                json.addProperty("type", BuiltInRegistries.RECIPE_SERIALIZER.getKey(recipe.getSerializer()).toString());
                encode(recipe.getSerializer(), recipe, ops).getAsJsonObject().asMap().forEach(json::add);
                output.write("recipe", key.identifier(), json);
                JsonObject criteria = new JsonObject();
                advancement.value().criteria().forEach((name, criterion) -> criteria.add(name, encode(criterion, ops)));
                // Only criteria, requirements and rewards are written here, while the game's
                // advancement codec also writes the parent, the display and the telemetry flag.
                JsonObject advancementJson = new JsonObject();
                advancementJson.add("criteria", criteria);
                advancementJson.add("requirements", AdvancementRequirements.CODEC.encodeStart(ops, advancement.value().requirements()).getOrThrow());
                advancementJson.add("rewards", AdvancementRewards.CODEC.encodeStart(ops, advancement.value().rewards()).getOrThrow());
                output.write("advancement", advancement.id(), advancementJson);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <R extends Recipe<?>> JsonElement encode(RecipeSerializer<R> serializer, Recipe<?> recipe, RegistryOps<JsonElement> ops) {
        return serializer.codec().codec().encodeStart(ops, (R) recipe).getOrThrow();
    }

    private static <T> JsonObject encode(Criterion<T> criterion, RegistryOps<JsonElement> ops) {
        JsonObject json = new JsonObject();
        json.addProperty("trigger", BuiltInRegistries.TRIGGER_TYPES.getKey(criterion.trigger()).toString());
        json.add("conditions", criterion.trigger().codec().encodeStart(ops, criterion.triggerInstance()).getOrThrow());
        return json;
    }
}
