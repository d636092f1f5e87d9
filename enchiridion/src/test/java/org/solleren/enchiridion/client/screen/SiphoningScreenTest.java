/*
 * Opens the siphoning table's screen on the client copy of its menu after the server handles a
 * real use of the block. It then checks what the screen records into a GuiGraphicsExtractor:
 * blits, item stacks, texts, fills and tooltips. open() first passes recipe-book settings through
 * the clientbound handler, so the book's open and filtering flags are in place before the screen
 * is built. tableWithEfficiencyInputs writes inputs and experience straight into the block entity
 * behind slot 0. books() and click() find drawn enchanted books by their stored enchantment, so
 * clicks follow wherever the book laid a recipe out.
 */
package org.solleren.enchiridion.client.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Launcher;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import net.minecraft.client.ClientRecipeBook;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTextTooltip;
import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.RecipeBookSettings;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.solleren.enchiridion.fabric.client.EnchiridionRecipeBookClientFabric;
import org.solleren.enchiridion.fabric.client.network.EnchiridionClientboundPayloadHandlersFabric;
import org.solleren.enchiridion.fabric.network.clientbound.SendRecipeBookValuesClientboundPacket;
import org.solleren.enchiridion.mixin.client.Accessor_AbstractRecipeBookScreen;
import org.solleren.enchiridion.world.block.EnchiridionBlocks;
import org.solleren.enchiridion.world.block.entity.SiphoningTableBlockEntity;
import org.solleren.enchiridion.world.menu.SiphoningMenu;
import org.solleren.enchiridion.world.menu.recipebook.EnchiridionRecipeBook;

class SiphoningScreenTest {
    private static ServerPlayer player;
    /**
     * Captured once at boot, and putThePlayerBack restores it after every test.
     */
    private static Vec3 playerStart;
    /**
     * Each open() takes the next x (300, then 301, and so on), so every test gets its own table.
     */
    private static int nextX = 300;

    @BeforeAll
    static void boot() {
        Launcher.boot();
        player = Launcher.player();
        playerStart = player.position();
    }

    @AfterEach
    void putThePlayerBack() {
        player.setPos(playerStart);
    }

    /** The client's book settings arrive, a table is used, and its screen opens on the client's menu as MenuScreens would. */
    private static SiphoningScreen open(boolean bookOpen, boolean filtering) {
        EnchiridionClientboundPayloadHandlersFabric.handleReceiveRecipeBookValues(new SendRecipeBookValuesClientboundPacket(new RecipeBookSettings.TypeSettings(bookOpen, filtering)));
        // The table sits at z = 1 and the player at z = 0 on the same x, one block away from it.
        BlockPos pos = new BlockPos(nextX++, 0, 1);
        player.setPos(new Vec3(pos.getX(), 0, 0));
        player.level().setBlockAndUpdate(pos, EnchiridionBlocks.SIPHONING_TABLE.get().defaultBlockState());
        // Using the block opens the menu on the server, and the screen is then built on the client
        // menu the player holds afterwards.
        player.level().getBlockState(pos).useWithoutItem(player.level(), player, new BlockHitResult(player.position(), pos));
        SiphoningScreen screen = new SiphoningScreen((SiphoningMenu) player.clientMenu, player.getInventory(), Component.translatable("container.enchiridion.siphoning_table"));
        // A 400 by 300 screen leaves room beside the table for the recipe book when it is open.
        screen.init(Minecraft.getInstance(), 400, 300);
        return screen;
    }

    private static SiphoningTableBlockEntity tableWithEfficiencyInputs(SiphoningScreen screen, int experience) {
        // Slot 0's container is the table's block entity, so the items set here go into the table
        // itself rather than a menu copy.
        SiphoningTableBlockEntity table = (SiphoningTableBlockEntity) screen.getMenu().getSlot(0).container;
        table.setItem(0, new ItemStack(Items.IRON_INGOT, 4));
        table.setItem(1, new ItemStack(Items.LAPIS_LAZULI, 2));
        // Four iron, two lapis and a book are the inputs that make the efficiency recipe craftable
        // once the table holds enough experience, as the recipe-book test shows.
        table.setItem(2, new ItemStack(Items.BOOK));
        table.giveExperiencePoints(experience);
        return table;
    }

    private static GuiGraphicsExtractor draw(SiphoningScreen screen, int mouseX, int mouseY, float partialTick) {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        screen.extractRenderState(graphics, mouseX, mouseY, partialTick);
        return graphics;
    }

    private static GuiGraphicsExtractor.Blit blit(GuiGraphicsExtractor graphics, String path) {
        // Matches the whole texture path exactly and takes the first such blit. orElseThrow fails
        // the test when nothing with that path was drawn.
        return graphics.blits.stream().filter(blit -> blit.texture().getPath().equals(path)).findFirst().orElseThrow();
    }

    private static String enchantment(ItemStack stack) {
        // Returns the registered name of the first stored enchantment. It returns null for stacks
        // without stored enchantments, such as the ghost pickaxe, and books() then drops those.
        return stack.has(DataComponents.STORED_ENCHANTMENTS) ? stack.get(DataComponents.STORED_ENCHANTMENTS).keySet().iterator().next().getRegisteredName() : null;
    }

    /** The enchantment of each enchanted book drawn, in drawing order. */
    private static List<String> books(GuiGraphicsExtractor graphics) {
        return graphics.items.stream().map(item -> enchantment(item.stack())).filter(Objects::nonNull).toList();
    }

    private static void click(SiphoningScreen screen, GuiGraphicsExtractor graphics, String enchantment, int button) {
        // Clicks the item's top-left corner, with button 0 for a left click and 1 for a right
        // click. Positions come from whichever draw is passed in.
        GuiGraphicsExtractor.Item item = graphics.items.stream().filter(drawn -> enchantment.equals(enchantment(drawn.stack()))).findFirst().orElseThrow();
        screen.mouseClicked(item.x(), item.y(), button);
    }

    @Test
    void theScreenDrawsTheTableTheSiphonProgressAndTheExperienceBarWithItsTooltip() {
        SiphoningScreen screen = open(false, false);
        tableWithEfficiencyInputs(screen, 7);
        for (int i = 0; i <= 1200; i++) player.level().tick();
        draw(screen, 0, 0, 20.0F);
        GuiGraphicsExtractor graphics = draw(screen, 0, 0, 20.0F);
        // 176 is the full width of the background texture.
        assertEquals(176, blit(graphics, "textures/gui/container/siphoning_table.png").width());
        assertEquals(6, blit(graphics, "container/siphoning_table/siphon_indicator").height(), "20 of 40 ticks");
        assertEquals(11, blit(graphics, "container/siphoning_table/siphoning_progress").width(), "1200 of 4800 ticks");
        GuiGraphicsExtractor.Blit bar = blit(graphics, "container/siphoning_table/experience_bar");
        assertEquals(8, bar.width(), "7 of 15 experience, paid when the siphon ends");

        // Advanced tooltips are on for the next draw. The experience amount is read from the
        // tooltip's second line (index 1), with the mouse on the bar's top-left corner.
        Minecraft.getInstance().options.advancedItemTooltips = true;
        ClientTextTooltip line = (ClientTextTooltip) draw(screen, bar.x(), bar.y(), 0.0F).tooltips.getFirst().get(1);
        TranslatableContents amount = (TranslatableContents) line.text().component().getContents();
        assertEquals("7", ((Component) amount.args().getFirst()).getString());
        // Switched back off so later draws produce ordinary tooltips.
        Minecraft.getInstance().options.advancedItemTooltips = false;
    }

    @Test
    void theRecipeBookShowsSortsFiltersPlacesAndListsTheSiphoningRecipes() {
        // The server unlocks its recipes, as the recipe book packets would, here the last id first.
        ClientRecipeBook book = Minecraft.getInstance().player.getRecipeBook();
        RecipeManager recipes = Launcher.server().getRecipeManager();
        recipes.recipes().keySet().stream().sorted(Comparator.comparing(ResourceKey::toString, Comparator.reverseOrder())).forEach(key -> recipes.listDisplaysForRecipe(key, book::add));
        // Collections are rebuilt after all displays are added, so the book's tabs group the new
        // recipes.
        book.rebuildCollections();

        // Book open with filtering on, so only recipes the table's contents afford are listed.
        SiphoningScreen screen = open(true, true);
        SiphoningTableBlockEntity table = tableWithEfficiencyInputs(screen, 2);
        RecipeBookComponent<?> component = ((Accessor_AbstractRecipeBookScreen) screen).enchiridion$getRecipeBookComponent();
        assertEquals(List.of(EnchiridionRecipeBookClientFabric.SIPHONING_SEARCH, EnchiridionRecipeBook.SIPHONING_TOOLS.get(), EnchiridionRecipeBook.SIPHONING_WEAPONS.get(),
                EnchiridionRecipeBook.SIPHONING_ARMOR.get(), EnchiridionRecipeBook.SIPHONING_MISC.get()), component.getTabs().stream().map(RecipeBookComponent.TabInfo::category).toList());
        screen.tick();
        assertEquals(List.of(), books(draw(screen, 0, 0, 0.0F)), "2 experience affords no recipe");
        // 2 + 3 = 5 experience, which lists the efficiency book; the binding curse needs 10, as
        // the ghost check below shows.
        table.giveExperiencePoints(3);
        screen.tick();
        assertEquals(List.of("minecraft:efficiency"), books(draw(screen, 0, 0, 0.0F)));

        // Filtering is turned off, so recipes the table cannot afford are listed too.
        EnchiridionClientboundPayloadHandlersFabric.handleReceiveRecipeBookValues(new SendRecipeBookValuesClientboundPacket(new RecipeBookSettings.TypeSettings(true, false)));
        // Tab index 1 is SIPHONING_TOOLS, going by the order asserted above.
        component.selectTab(component.getTabs().get(1));
        GuiGraphicsExtractor graphics = draw(screen, 0, 0, 0.0F);
        assertEquals(List.of("minecraft:binding_curse", "minecraft:efficiency"), books(graphics), "groups sorted by enchantment");

        // A right click (button 1) on efficiency opens the overlay of its levels instead of
        // placing the recipe.
        click(screen, graphics, "minecraft:efficiency", 1);
        GuiGraphicsExtractor overlay = draw(screen, 0, 0, 0.0F);
        assertEquals(List.of("recipe_book/siphoning_overlay", "recipe_book/siphoning_overlay_disabled"),
                overlay.blits.stream().map(blit -> blit.texture().getPath()).filter(path -> path.startsWith("recipe_book/siphoning_overlay")).toList(), "the craftable level 1, then level 2");
        assertEquals(List.of("enchantment.level.1", "enchantment.level.2"), overlay.texts.stream().map(text -> text.component().getString()).toList());

        // A left click on the binding curse, which the table cannot make, returns the inputs to
        // the inventory and shows what is missing.
        click(screen, graphics, "minecraft:binding_curse", 0);
        GuiGraphicsExtractor ghost = draw(screen, 0, 0, 0.0F);
        assertTrue(table.getItem(0).isEmpty(), "the inputs went back to the inventory");
        // The ghost pickaxe is drawn at slot 0's x, the slot the iron came out of.
        assertTrue(ghost.items.stream().anyMatch(item -> item.stack().is(Items.DIAMOND_PICKAXE) && item.x() == screen.getMenu().getSlot(0).x), "the missing pickaxe as a ghost");
        // 0x30ff0000 is red at alpha 0x30, marking the experience shortfall.
        assertTrue(ghost.fills.stream().anyMatch(fill -> fill.color() == 0x30ff0000), "5 experience is short of its 10");

        // Uses positions from the earlier draw of the tools tab. Placing efficiency pulls the four
        // iron back out of the inventory.
        click(screen, graphics, "minecraft:efficiency", 0);
        assertEquals(4, table.getItem(0).getCount(), "placed from the inventory");
    }
}
