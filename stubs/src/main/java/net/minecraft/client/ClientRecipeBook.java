// Stand-in for Minecraft's ClientRecipeBook: the recipe book entries the client knows, grouped per book category into collections (an entry with a group joins the others of that group).
package net.minecraft.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.gui.screens.recipebook.RecipeCollection;
import net.minecraft.stats.RecipeBook;
import net.minecraft.world.item.crafting.RecipeBookCategory;
import net.minecraft.world.item.crafting.display.RecipeDisplayEntry;
import net.minecraft.world.item.crafting.display.RecipeDisplayId;

public class ClientRecipeBook extends RecipeBook {
    private final Map<RecipeDisplayId, RecipeDisplayEntry> known = new LinkedHashMap<>();
    private Map<RecipeBookCategory, List<RecipeCollection>> collectionsByTab = Map.of();

    public void add(RecipeDisplayEntry entry) {
        known.put(entry.id(), entry);
    }

    public void rebuildCollections() {
        collectionsByTab = new HashMap<>();
        categorizeAndGroupRecipes(known.values()).forEach((category, groups) -> collectionsByTab.put(category, groups.stream().map(RecipeCollection::new).toList()));
    }

    private static Map<RecipeBookCategory, List<List<RecipeDisplayEntry>>> categorizeAndGroupRecipes(Iterable<RecipeDisplayEntry> entries) {
        Map<RecipeBookCategory, List<List<RecipeDisplayEntry>>> result = new HashMap<>();
        Map<String, List<RecipeDisplayEntry>> groups = new HashMap<>();
        for (RecipeDisplayEntry entry : entries) {
            List<RecipeDisplayEntry> group = entry.group().isEmpty() ? null : groups.get(entry.group());
            if (group == null) {
                group = new ArrayList<>();
                result.computeIfAbsent(entry.category(), category -> new ArrayList<>()).add(group);
                if (!entry.group().isEmpty()) groups.put(entry.group(), group);
            }
            group.add(entry);
        }
        return result;
    }

    public List<RecipeCollection> getCollection(RecipeBookCategory category) {
        return collectionsByTab.getOrDefault(category, List.of());
    }
}
