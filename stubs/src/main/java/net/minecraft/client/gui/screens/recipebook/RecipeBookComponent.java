// Stand-in for Minecraft's RecipeBookComponent: the recipe book beside a menu's screen; a tab shows the player's collections of its category (a search tab those of all tabs), checked against the inventory and the menu's slots, the craftable filter (book settings) hiding the rest; a clicked recipe is placed by the server, or shown in ghost slots when items are missing.
package net.minecraft.client.gui.screens.recipebook;

import host.Launcher;
import java.util.List;
import java.util.Optional;
import net.minecraft.client.ClientRecipeBook;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.WidgetSprites;
import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.context.ContextMap;
import net.minecraft.world.entity.player.StackedItemContents;
import net.minecraft.world.inventory.RecipeBookMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.ExtendedRecipeBookCategory;
import net.minecraft.world.item.crafting.RecipeBookCategory;
import net.minecraft.world.item.crafting.display.RecipeDisplay;
import net.minecraft.world.item.crafting.display.RecipeDisplayId;

public abstract class RecipeBookComponent<T extends RecipeBookMenu> {
    protected final T menu;
    protected Minecraft minecraft;
    private final List<TabInfo> tabInfos;
    private TabInfo selectedTab;
    private GhostSlots ghostSlots;
    private RecipeBookPage recipeBookPage;
    private StackedItemContents stackedContents;
    private RecipeDisplayId lastPlacedRecipe;
    private ClientRecipeBook book;
    private final ContextMap context = new ContextMap();
    private int width;
    private int height;

    public RecipeBookComponent(T menu, List<TabInfo> tabInfos) {
        this.menu = menu;
        this.tabInfos = tabInfos;
        // The index is fixed at 0, so every button and ghost slot shows its first item, where the
        // game's index advances with time.
        SlotSelectTime slotSelectTime = () -> 0;
        this.ghostSlots = new GhostSlots(slotSelectTime);
        this.recipeBookPage = new RecipeBookPage(this, slotSelectTime, false);
    }

    /**
     * widthTooNarrow is ignored here, while the game uses it to offset the book.
     */
    public void init(int width, int height, Minecraft minecraft, boolean widthTooNarrow) {
        this.minecraft = minecraft;
        this.width = width;
        this.height = height;
        this.book = minecraft.player.getRecipeBook();
        this.stackedContents = new StackedItemContents();
        this.selectedTab = tabInfos.getFirst();
        updateStackedContents();
    }

    /**
     * This tick is empty, unlike the game's, which refreshes the stacked contents and collections
     * when the inventory has changed; here the contents are gathered only in init.
     */
    public void tick() {
    }

    public boolean isVisible() {
        return book.getBookSettings().getSettings(menu.getRecipeBookType()).open();
    }

    private boolean isFiltering() {
        return book.getBookSettings().getSettings(menu.getRecipeBookType()).filtering();
    }

    public List<TabInfo> getTabs() {
        return tabInfos;
    }

    public void selectTab(TabInfo tab) {
        this.selectedTab = tab;
        updateCollections();
    }

    private void updateStackedContents() {
        stackedContents.clear();
        minecraft.player.getInventory().fillStackedContents(stackedContents);
        menu.fillCraftSlotsStackedContents(stackedContents);
        updateCollections();
    }

    private void updateCollections() {
        List<RecipeCollection> collections = selectedTab.category() instanceof RecipeBookCategory category ? book.getCollection(category)
                : tabInfos.stream().filter(tab -> tab.category() instanceof RecipeBookCategory).flatMap(tab -> book.getCollection((RecipeBookCategory) tab.category()).stream()).toList();
        collections.forEach(collection -> selectMatchingRecipes(collection, stackedContents));
        // No search text narrows the collections here, unlike the game's search box.
        recipeBookPage.updateCollections(collections.stream().filter(collection -> collection.hasAnySelected() && (!isFiltering() || collection.hasCraftable())).toList(),
                isFiltering(), getRectangle().left(), getRectangle().top(), context);
    }

    protected abstract void selectMatchingRecipes(RecipeCollection possibleRecipes, StackedItemContents stackedContents);

    protected abstract boolean isCraftingSlot(Slot slot);

    protected abstract WidgetSprites getFilterButtonTextures();

    protected abstract Component getRecipeFilterName();

    protected abstract void fillGhostRecipe(GhostSlots ghostSlots, RecipeDisplay display, ContextMap context);

    /** The book's area, to the left of the menu's. */
    protected ScreenRectangle getRectangle() {
        return new ScreenRectangle((width - 323) / 2, (height - 166) / 2, 147, 166);
    }

    /** A left click on a recipe button places the recipe (on the one server there is, as the place-recipe packet would). */
    public boolean mouseClicked(double mouseX, double mouseY, int mouseButton) {
        if (!isVisible() || !recipeBookPage.mouseClicked(mouseX, mouseY, mouseButton, context)) return false;
        RecipeDisplayId id = recipeBookPage.getLastClickedRecipe();
        if (id == null) return true;
        lastPlacedRecipe = id;
        ghostSlots.clear();
        ServerPlayer player = Launcher.player();
        if (player.containerMenu instanceof RecipeBookMenu serverMenu && serverMenu.handlePlacement(false, false,
                player.level().getServer().getRecipeManager().getRecipeFromDisplay(id), player.level(), player.getInventory()) == RecipeBookMenu.PostPlaceAction.PLACE_GHOST_RECIPE) {
            recipeBookPage.getLastClickedRecipeCollection().getRecipes().stream().filter(entry -> entry.id().equals(id)).findFirst()
                    .ifPresent(entry -> fillGhostRecipe(ghostSlots, entry.display(), context));
        }
        return true;
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        ScreenRectangle area = getRectangle();
        for (int i = 0; i < tabInfos.size(); i++) graphics.fakeItem(tabInfos.get(i).primaryIcon(), area.left() - 30, area.top() + 3 + 27 * i);
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, getFilterButtonTextures().get(isFiltering(), false), area.left() + 110, area.top() + 12, 26, 16);
        recipeBookPage.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    public void extractGhostRecipe(GuiGraphicsExtractor graphics, boolean isBiggerResultSlot) {
        ghostSlots.extractRenderState(graphics, minecraft, isBiggerResultSlot);
    }

    /**
     * This stub draws no tooltip, unlike the game.
     */
    public void extractTooltip(GuiGraphicsExtractor graphics, int mouseX, int mouseY, Slot hoveredSlot) {
    }

    public record TabInfo(ItemStack primaryIcon, Optional<ItemStack> secondaryIcon, ExtendedRecipeBookCategory category) {
    }
}
