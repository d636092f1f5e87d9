// Stand-in for Minecraft's BlockEntity: extra data kept at a block; subclasses read saved data in loadAdditional.
package net.minecraft.world.level.block.entity;

import net.minecraft.world.level.storage.ValueInput;

public class BlockEntity {
    public final void loadCustomOnly(ValueInput input) {
        loadAdditional(input);
    }

    protected void loadAdditional(ValueInput input) {
    }
}
