// Stand-in for Minecraft's EnchantmentScreen: the enchanting table's screen; it draws the book and the three offer rows (disabled, unaffordable, hovered or plain), shows an offer's clue and level requirement as a tooltip, and tries a clicked offer on the client's menu.
package net.minecraft.client.gui.screens.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.object.book.BookModel;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.item.enchantment.Enchantment;

public class EnchantmentScreen extends AbstractContainerScreen<EnchantmentMenu> {
    private static final Identifier[] ENABLED_LEVEL_SPRITES = {Identifier.withDefaultNamespace("container/enchanting_table/level_1"), Identifier.withDefaultNamespace("container/enchanting_table/level_2"), Identifier.withDefaultNamespace("container/enchanting_table/level_3")};
    private static final Identifier[] DISABLED_LEVEL_SPRITES = {Identifier.withDefaultNamespace("container/enchanting_table/level_1_disabled"), Identifier.withDefaultNamespace("container/enchanting_table/level_2_disabled"), Identifier.withDefaultNamespace("container/enchanting_table/level_3_disabled")};
    private static final Identifier ENCHANTMENT_SLOT_DISABLED_SPRITE = Identifier.withDefaultNamespace("container/enchanting_table/enchantment_slot_disabled");
    private static final Identifier ENCHANTMENT_SLOT_HIGHLIGHTED_SPRITE = Identifier.withDefaultNamespace("container/enchanting_table/enchantment_slot_highlighted");
    private static final Identifier ENCHANTMENT_SLOT_SPRITE = Identifier.withDefaultNamespace("container/enchanting_table/enchantment_slot");
    private static final Identifier ENCHANTING_TABLE_LOCATION = Identifier.withDefaultNamespace("textures/gui/container/enchanting_table.png");
    private static final Identifier ENCHANTING_BOOK_LOCATION = Identifier.withDefaultNamespace("textures/entity/enchanting_table_book.png");
    private BookModel bookModel;

    public EnchantmentScreen(EnchantmentMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    @Override
    protected void init() {
        super.init();
        this.bookModel = new BookModel(new ModelPart());
    }

    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        for (int i = 0; i < 3; i++) {
            // Only the client's menu is tried; Minecraft also sends a successful button click to
            // the server through the game mode.
            if (this.isHovering(60, 14 + 19 * i, 108, 19, event.x(), event.y()) && this.menu.clickMenuButton(this.minecraft.player, i)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        int left = (this.width - this.imageWidth) / 2;
        int top = (this.height - this.imageHeight) / 2;
        graphics.blit(RenderPipelines.GUI_TEXTURED, ENCHANTING_TABLE_LOCATION, left, top, 0.0F, 0.0F, this.imageWidth, this.imageHeight, 256, 256);
        this.extractBook(graphics, left, top);
        int goldCount = this.menu.getSlot(1).getItem().getCount();
        for (int i = 0; i < 3; i++) {
            int rowX = left + 60;
            int rowY = top + 14 + 19 * i;
            int cost = this.menu.costs[i];
            if (cost == 0) {
                graphics.blitSprite(RenderPipelines.GUI_TEXTURED, ENCHANTMENT_SLOT_DISABLED_SPRITE, rowX, rowY, 108, 19);
            } else {
                String costText = String.valueOf(cost);
                int textX = rowX + 104 - 6 * costText.length();
                // The clue name is fetched but neither drawn nor seeded from the menu first;
                // Minecraft seeds the names and draws the clue word-wrapped inside the row.
                EnchantmentNames.getInstance().getRandomName(this.font, 86);
                int color = 0x80FF20;
                if ((goldCount < i + 1 || this.minecraft.player.experienceLevel < cost) && !this.minecraft.player.hasInfiniteMaterials()) {
                    graphics.blitSprite(RenderPipelines.GUI_TEXTURED, ENCHANTMENT_SLOT_DISABLED_SPRITE, rowX, rowY, 108, 19);
                    graphics.blitSprite(RenderPipelines.GUI_TEXTURED, DISABLED_LEVEL_SPRITES[i], rowX + 1, rowY + 1, 16, 16);
                    color = 0x407F10;
                } else {
                    int xx = mouseX - rowX;
                    int yy = mouseY - rowY;
                    if (xx >= 0 && yy >= 0 && xx < 108 && yy < 19) {
                        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, ENCHANTMENT_SLOT_HIGHLIGHTED_SPRITE, rowX, rowY, 108, 19);
                        color = 0xFFFF80;
                    } else {
                        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, ENCHANTMENT_SLOT_SPRITE, rowX, rowY, 108, 19);
                    }
                    graphics.blitSprite(RenderPipelines.GUI_TEXTURED, ENABLED_LEVEL_SPRITES[i], rowX + 1, rowY + 1, 16, 16);
                }
                graphics.text(this.font, costText, textX, rowY + 8, color);
            }
        }
    }

    private void extractBook(GuiGraphicsExtractor graphics, int left, int top) {
        // The book is posed fully open and unflipped on every frame; Minecraft animates both
        // amounts from values advanced each tick.
        graphics.book(this.bookModel, ENCHANTING_BOOK_LOCATION, 40.0F, 1.0F, 0.0F, left + 14, top + 14, left + 38, top + 31);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        boolean infiniteMaterials = this.minecraft.player.hasInfiniteMaterials();
        for (int i = 0; i < 3; i++) {
            int cost = this.menu.costs[i];
            Holder<Enchantment> enchantment = this.minecraft.level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).asHolderIdMap().byId(this.menu.enchantClue[i]);
            if (this.isHovering(60, 14 + 19 * i, 108, 17, mouseX, mouseY) && cost > 0 && enchantment != null) {
                List<Component> lines = new ArrayList<>();
                lines.add(Component.translatable("container.enchant.clue", Enchantment.getFullname(enchantment, this.menu.levelClue[i])));
                if (!infiniteMaterials) {
                    lines.add(Component.translatable("container.enchant.level.requirement", cost).withStyle(this.minecraft.player.experienceLevel < cost ? ChatFormatting.RED : ChatFormatting.GRAY));
                }
                graphics.setComponentTooltipForNextFrame(this.font, lines, mouseX, mouseY);
                break;
            }
        }
    }
}
