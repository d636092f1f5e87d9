// Stand-in for Minecraft's ToggleKeyMapping: a key mapping that may toggle instead of hold.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.function.BooleanSupplier;

public class ToggleKeyMapping extends KeyMapping {
    /**
     * The toggle arguments are ignored, so this always holds.
     */
    public ToggleKeyMapping(String name, InputConstants.Type type, int keyCode, Category category, BooleanSupplier needsToggle, boolean shouldRestore) {
        super(name, type, keyCode, category);
    }
}
