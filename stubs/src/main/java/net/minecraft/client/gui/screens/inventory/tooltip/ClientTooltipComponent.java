// Stand-in for Minecraft's ClientTooltipComponent: one line of a tooltip; a text line is drawn as a recorded text.
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.util.FormattedCharSequence;

public interface ClientTooltipComponent {
    static ClientTooltipComponent create(FormattedCharSequence text) {
        return new ClientTextTooltip(text);
    }

    default void extractText(GuiGraphicsExtractor graphics, Font font, int x, int y) {
    }
}
