// Stand-in for Minecraft's TooltipDisplay: which parts of an item's tooltip are shown; here all of them.
package net.minecraft.world.item.component;

import net.minecraft.core.component.DataComponentType;

public record TooltipDisplay() {
    public static final TooltipDisplay DEFAULT = new TooltipDisplay();

    public boolean shows(DataComponentType<?> component) {
        // Always true; Minecraft can hide components.
        return true;
    }
}
