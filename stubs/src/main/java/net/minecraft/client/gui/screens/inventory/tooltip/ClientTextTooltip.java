// Stand-in for Minecraft's ClientTextTooltip: a tooltip line of text.
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.util.FormattedCharSequence;

public record ClientTextTooltip(FormattedCharSequence text) implements ClientTooltipComponent {
    @Override
    public void extractText(GuiGraphicsExtractor graphics, Font font, int x, int y) {
        graphics.text(font, text, x, y);
    }
}
