// Stand-in for Minecraft's BlockEntity: extra data kept at a block; subclasses read saved data in loadAdditional.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.component.DataComponentMap;
import net.minecraft.world.level.storage.ValueInput;

public class BlockEntity {
    private DataComponentMap components = DataComponentMap.EMPTY;

    /** The components the block entity carries, as its item form would. */
    public DataComponentMap components() {
        return components;
    }

    public void setComponents(DataComponentMap components) {
        this.components = components;
    }

    public final void loadCustomOnly(ValueInput input) {
        loadAdditional(input);
    }

    protected void loadAdditional(ValueInput input) {
    }
}
