/*
 * Drives the vanilla enchantment screen against two menus: a server menu bound to a real table in
 * the level, and a client menu with no level access that the screen is built on. open() places the
 * table, bookshelves and inputs and replaces the shared static server and client fields, so draw()
 * and duck() act on the latest pair. draw() copies the server's costs and clues into the client
 * menu, as the data-slot sync would, and then extracts render state whose recorded blits and
 * tooltips the tests inspect. Clicks go to the screen, and both menus are read back through the
 * duck interface.
 */
package org.solleren.enchiridion.client.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Launcher;
import java.lang.reflect.Field;
import java.util.List;
import lgbt.greenhouse.config.api.v3.GreenhouseConfigHolder;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.EnchantmentScreen;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTextTooltip;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.solleren.enchiridion.client.network.EnchiridionClientboundPayloadHandlers;
import org.solleren.enchiridion.config.EnchiridionConfig;
import org.solleren.enchiridion.duck.Duck_EnchiridionEnchantmentMenu;
import org.solleren.enchiridion.network.clientbound.SyncEnchantingTableLevelUpValuesClientboundPayload;
import org.solleren.enchiridion.world.item.ItemStackTest;
import org.solleren.enchiridion.world.item.enchantment.table.EnchantingTableEnchantedItemFunction;
import org.solleren.enchiridion.world.item.enchantment.table.provider.power.EnchantingTablePowerHelper;

class EnchantmentScreenTest {
    /**
     * The server-side player from the launcher; every table placed here goes into its level.
     */
    private static ServerPlayer player;
    /**
     * Replaced on each open(). This menu computes costs and clues, and the client menu only
     * receives the copies that draw() makes.
     */
    private static EnchantmentMenu server;
    private static EnchantmentMenu client;
    /**
     * open() adds 10 before using this value, so the first table is at x = 610 and the next at
     * 620, and no two tables share a position.
     */
    private static int nextX = 600;

    @BeforeAll
    static void boot() {
        Launcher.boot();
        player = Launcher.player();
        // The client entrypoint's receiver (EnchiridionFabricClient is not in the build yet).
        ClientPlayNetworking.registerGlobalReceiver(SyncEnchantingTableLevelUpValuesClientboundPayload.TYPE, (payload, context) -> EnchiridionClientboundPayloadHandlers.handleSyncingEnchantingLevelUpValues(payload));
    }

    /**
     * A table with 10 bookshelves; a sword with five enchantments at level 1 and one lapis go in,
     * on the client's menu first as its clicks are, then on the server's. The screen's left and top are 0.
     */
    private static EnchantmentScreen open() {
        BlockPos table = new BlockPos(nextX += 10, 64, 600);
        ServerLevel level = player.level();
        level.setBlockAndUpdate(table, Blocks.ENCHANTING_TABLE.defaultBlockState());
        // Only the first ten provider offsets get bookshelves. The checks on which levels are
        // within the table's power, and on the 30-level cost, depend on this count.
        EnchantingTablePowerHelper.ENCHANTING_TABLE_POWER_PROVIDER_POSITIONS.stream().limit(10).forEach(offset -> level.setBlockAndUpdate(table.offset(offset), Blocks.BOOKSHELF.defaultBlockState()));
        LocalPlayer local = Minecraft.getInstance().player;
        // The screen reads the client player's level, and 30 covers every cost checked below.
        local.experienceLevel = 30;
        // Both menus use container id 1. Only the server menu has level access, so only it can
        // look up the table and its bookshelves.
        server = new EnchantmentMenu(1, player.getInventory(), ContainerLevelAccess.create(level, table));
        client = new EnchantmentMenu(1, local.getInventory(), ContainerLevelAccess.NULL);
        // The players' open menus are pointed at this pair, so anything that looks up
        // containerMenu finds them.
        player.containerMenu = server;
        local.containerMenu = client;
        ItemStack sword = new ItemStack(Items.DIAMOND_SWORD);
        EnchantmentHelper.updateEnchantments(sword, enchantments -> List.of("sharpness", "efficiency", "knockback", "protection", "unbreaking")
                .forEach(name -> enchantments.set(ItemStackTest.enchantment("minecraft", name), 1)));
        for (EnchantmentMenu menu : List.of(client, server)) {
            menu.getSlot(1).set(new ItemStack(Items.LAPIS_LAZULI));
            // Each menu gets its own copy of the sword, so a change in one menu's slot does not
            // carry into the other.
            menu.getSlot(0).set(sword.copy());
        }
        EnchantmentScreen screen = new EnchantmentScreen(client, local.getInventory(), Component.translatable("container.enchant"));
        // leftPos is (176 − 176) / 2 = 0 and topPos is (166 − 166) / 2 = 0, so the mouse
        // coordinates in the tests are screen-relative.
        screen.init(Minecraft.getInstance(), 176, 166);
        return screen;
    }

    /** The menu's data slots reach the client, then the screen is drawn. */
    private static GuiGraphicsExtractor draw(EnchantmentScreen screen, int mouseX, int mouseY) {
        // Three entries each, one per row. Without these copies the client menu keeps its own
        // values, and the screen would draw those instead.
        System.arraycopy(server.costs, 0, client.costs, 0, 3);
        System.arraycopy(server.enchantClue, 0, client.enchantClue, 0, 3);
        System.arraycopy(server.levelClue, 0, client.levelClue, 0, 3);
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        screen.extractRenderState(graphics, mouseX, mouseY, 0.0F);
        return graphics;
    }

    private static List<Component> tooltip(GuiGraphicsExtractor graphics) {
        // Reads only the first tooltip. Each line must be a ClientTextTooltip or the cast throws,
        // and an empty tooltip list makes getFirst throw NoSuchElementException.
        return graphics.tooltips.getFirst().stream().map(line -> ((ClientTextTooltip) line).text().component()).toList();
    }

    private static Duck_EnchiridionEnchantmentMenu duck(EnchantmentMenu menu) {
        // The cast succeeds only because EnchantmentMenu implements this interface at runtime,
        // which exposes the scroll offset and the enchanted item function.
        return (Duck_EnchiridionEnchantmentMenu) menu;
    }

    @Test
    void levelUpRowsShowTheStepInTheCategoryColourThePowerWarningTheLapisCheckAndScroll() {
        EnchantmentScreen screen = open();
        // Mouse (100, 20) lies in the first row, which starts 14 pixels below the top and is 19
        // pixels high.
        GuiGraphicsExtractor graphics = draw(screen, 100, 20);
        assertTrue(graphics.blits.contains(new GuiGraphicsExtractor.Blit(EnchantmentScreenAdditions.LEVEL_UP_DISABLED, 61, 15, 16, 16)), "sharpness 2 takes 2 lapis, not the row's 1");
        List<Component> lines = tooltip(graphics);
        TranslatableContents levelUp = (TranslatableContents) lines.getFirst().getContents();
        assertEquals("container.enchiridion.enchant.level_up", levelUp.key());
        // Each argument is itself translatable and carries a level as its first argument: 1 for
        // the current level and 2 for the next.
        assertEquals(List.of(1, 2), levelUp.args().stream().map(arg -> ((TranslatableContents) ((Component) arg).getContents()).args().getFirst()).toList());
        assertEquals(0xFFAA00, ((Component) levelUp.args().get(1)).getColor().getValue(), "sharpness is primary, gold");
        assertEquals(2, lines.size(), "12 levels are within the table's power");
        // y = 58 falls in the third row (52 to 70), which is knockback's, and the last tooltip
        // line is the power warning.
        assertEquals("container.enchiridion.enchant.power.more", tooltip(draw(screen, 100, 58)).getLast().getString(), "knockback 2 costs 30");

        // The press at x = 167 lands on the scroll bar. With leftPressed true and ypos at 70, the
        // next draw treats it as a drag to y = 70.
        screen.mouseClicked(new MouseButtonEvent(167, 20), false);
        Minecraft.getInstance().mouseHandler.leftPressed = true;
        Minecraft.getInstance().mouseHandler.ypos = 70;
        draw(screen, 167, 70);
        Minecraft.getInstance().mouseHandler.leftPressed = false;
        // Five entries in three visible rows give a largest offset of 5 − 3 = 2. The server's
        // offset matching shows the drag reached it.
        assertEquals(2, duck(server).enchiridion$getScrollOffset(), "five entries, three rows");
        assertEquals(2, duck(client).enchiridion$getScrollOffset());
        // After scrolling by two, row 0 is knockback, whose level 2 costs 30.
        assertEquals(30, server.costs[0], "knockback first");
    }

    @Test
    void theBookSwapsToRerollingWhoseCluesKeepTheirColourWithCategoriesOff() throws Exception {
        EnchantmentScreen screen = open();
        // (30, 30) is on the book, and mouseClicked returns true when it handles the press.
        assertTrue(screen.mouseClicked(new MouseButtonEvent(30, 30), false));
        assertEquals(EnchantingTableEnchantedItemFunction.REROLLING, duck(server).enchiridion$getEnchantedItemFunction());
        assertEquals("container.enchiridion.enchant.enchanted_function.rerolling", tooltip(draw(screen, 30, 30)).getFirst().getString());

        TranslatableContents clue = (TranslatableContents) tooltip(draw(screen, 100, 20)).getFirst().getContents();
        assertEquals("container.enchant.clue", clue.key());
        assertNotNull(((Component) clue.args().getFirst()).getColor());
        // The holder's private value field is swapped by reflection to turn categories off without
        // rewriting the config file.
        Field value = GreenhouseConfigHolder.class.getDeclaredField("value");
        value.setAccessible(true);
        value.set(EnchiridionConfig.HOLDER, new EnchiridionConfig(false));
        try {
            clue = (TranslatableContents) tooltip(draw(screen, 100, 20)).getFirst().getContents();
            assertNull(((Component) clue.args().getFirst()).getColor());
        } finally {
            // Restored in finally, so later tests that assume categories are on see the default
            // even when an assertion fails.
            value.set(EnchiridionConfig.HOLDER, new EnchiridionConfig(true));
        }
    }
}
