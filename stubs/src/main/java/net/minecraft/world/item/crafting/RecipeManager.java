// Stand-in for Minecraft's RecipeManager: the recipes read from data/*/recipe/ through their serializers' codecs, and their recipe book entries.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.FileToIdConverter;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.crafting.display.RecipeDisplay;
import net.minecraft.world.item.crafting.display.RecipeDisplayEntry;
import net.minecraft.world.item.crafting.display.RecipeDisplayId;
import net.minecraft.world.level.Level;

/**
 * Unlike the game's reload listener, recipes load once, in the constructor, and any unreadable
 * file or unknown serializer stops the whole load instead of being logged and skipped.
 */
public class RecipeManager {
    private final Map<ResourceKey<Recipe<?>>, RecipeHolder<?>> recipes = new LinkedHashMap<>();
    private final List<RecipeDisplayEntry> displays = new ArrayList<>();
    private final Map<RecipeDisplayEntry, ResourceKey<Recipe<?>>> displayRecipes = new LinkedHashMap<>();

    public RecipeManager(ResourceManager manager, HolderLookup.Provider registries) {
        RegistryOps<JsonElement> ops = RegistryOps.create(JsonOps.INSTANCE, registries);
        for (Map.Entry<Identifier, Resource> file : FileToIdConverter.json(Registries.elementsDirPath(Registries.RECIPE)).listMatchingResources(manager).entrySet()) {
            ResourceKey<Recipe<?>> key = ResourceKey.create(Registries.RECIPE, FileToIdConverter.json(Registries.elementsDirPath(Registries.RECIPE)).fileToId(file.getKey()));
            try (Reader reader = file.getValue().openAsReader()) {
                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                RecipeSerializer<?> serializer = BuiltInRegistries.RECIPE_SERIALIZER.getValue(Identifier.parse(json.get("type").getAsString()));
                if (serializer == null) throw new IllegalStateException("Unknown recipe serializer " + json.get("type") + " in " + key);
                Recipe<?> recipe = serializer.codec().codec().parse(ops, json).getOrThrow();
                recipes.put(key, new RecipeHolder<>(key, recipe));
                for (RecipeDisplay display : recipe.display()) {
                    RecipeDisplayEntry entry = new RecipeDisplayEntry(new RecipeDisplayId(displays.size()), display, recipe.group(), recipe.recipeBookCategory(), Optional.of(recipe.placementInfo().ingredients()));
                    displays.add(entry);
                    displayRecipes.put(entry, key);
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public Map<ResourceKey<Recipe<?>>, RecipeHolder<?>> recipes() {
        return recipes;
    }

    public Optional<RecipeHolder<?>> byKey(ResourceKey<Recipe<?>> key) {
        return Optional.ofNullable(recipes.get(key));
    }

    @SuppressWarnings("unchecked")
    public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level) {
        // Unlike the game, which finds no recipe for an empty input, an empty input is still
        // tested against every recipe here.
        return recipes.values().stream()
                .filter(holder -> holder.value().getType() == type && ((T) holder.value()).matches(input, level))
                .map(holder -> (RecipeHolder<T>) holder).findFirst();
    }

    /** The recipe a recipe book entry shows, as the server finds it when a player places the entry. */
    public RecipeHolder<?> getRecipeFromDisplay(RecipeDisplayId id) {
        // An index outside the entries throws here; the game returns null for it.
        return recipes.get(displayRecipes.get(displays.get(id.index())));
    }

    public void listDisplaysForRecipe(ResourceKey<Recipe<?>> key, Consumer<RecipeDisplayEntry> output) {
        displayRecipes.forEach((entry, recipe) -> {
            if (recipe.equals(key)) output.accept(entry);
        });
    }
}
