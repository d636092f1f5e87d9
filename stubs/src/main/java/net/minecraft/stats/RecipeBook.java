// Stand-in for Minecraft's RecipeBook: a player's recipe book, with its settings per book type.
package net.minecraft.stats;

public class RecipeBook {
    private final RecipeBookSettings bookSettings = new RecipeBookSettings();

    public RecipeBookSettings getBookSettings() {
        return bookSettings;
    }
}
