// Stand-in for Minecraft's GuiGraphicsExtractor: what a screen asks to draw, recorded in lists (textures and sprites with the part shown, fills, items, texts, tooltips); nothing is drawn.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.object.book.BookModel;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipPositioner;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import org.joml.Matrix3x2fStack;

public class GuiGraphicsExtractor {
    /** A texture or sprite drawn at x, y, width by height of it shown. */
    public record Blit(Identifier texture, int x, int y, int width, int height) {
    }

    public record Fill(int minX, int minY, int maxX, int maxY, int color) {
    }

    public record Item(ItemStack stack, int x, int y) {
    }

    public final List<Blit> blits = new ArrayList<>();
    public final List<Fill> fills = new ArrayList<>();
    public final List<Item> items = new ArrayList<>();
    public final List<FormattedCharSequence> texts = new ArrayList<>();
    public final List<List<ClientTooltipComponent>> tooltips = new ArrayList<>();
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);

    /**
     * The pipeline, u, v and texture size are dropped, so a record keeps only where and how large
     * the texture is, while Minecraft draws the region at u, v.
     */
    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        blits.add(new Blit(texture, x, y, width, height));
    }

    public void blitSprite(RenderPipeline pipeline, Identifier sprite, int x, int y, int width, int height) {
        blits.add(new Blit(sprite, x, y, width, height));
    }

    public void blitSprite(RenderPipeline pipeline, Identifier sprite, int spriteWidth, int spriteHeight, int u, int v, int x, int y, int width, int height) {
        blits.add(new Blit(sprite, x, y, width, height));
    }

    public void fill(int minX, int minY, int maxX, int maxY, int color) {
        fills.add(new Fill(minX, minY, maxX, maxY, color));
    }

    public void fakeItem(ItemStack stack, int x, int y) {
        items.add(new Item(stack, x, y));
    }

    /** Count and durability bar: nothing is recorded. */
    public void itemDecorations(Font font, ItemStack stack, int x, int y) {
    }

    public void text(Font font, FormattedCharSequence text, int x, int y) {
        texts.add(text);
    }

    /** The book is posed, and recorded as its texture over the box x0, y0 to x1, y1. */
    public void book(BookModel model, Identifier texture, float scale, float open, float flip, int x0, int y0, int x1, int y1) {
        model.setupAnim(new BookModel.State(0.0F, flip, flip, open));
        blits.add(new Blit(texture, x0, y0, x1 - x0, y1 - y0));
    }

    public void text(Font font, String text, int x, int y, int color) {
        texts.add(Component.literal(text).getVisualOrderText());
    }

    public void setTooltipForNextFrame(Font font, Component text, int x, int y) {
        setComponentTooltipForNextFrame(font, List.of(text), x, y);
    }

    public void setComponentTooltipForNextFrame(Font font, List<Component> lines, int x, int y) {
        tooltips.add(lines.stream().map(line -> ClientTooltipComponent.create(line.getVisualOrderText())).toList());
    }

    public void tooltip(Font font, List<ClientTooltipComponent> components, int x, int y, ClientTooltipPositioner positioner, Identifier style) {
        tooltips.add(components);
    }

    /**
     * Recorded positions ignore this pose, unlike Minecraft, where translations and scales on it
     * move what is drawn.
     */
    public Matrix3x2fStack pose() {
        return pose;
    }
}
