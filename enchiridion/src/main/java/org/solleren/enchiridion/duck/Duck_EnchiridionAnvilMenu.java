package org.solleren.enchiridion.duck;

import net.minecraft.world.item.ItemStack;

/**
 * Implemented on the anvil menu: the swap output its last result came with, empty when there is none.
 */
public interface Duck_EnchiridionAnvilMenu {
    /**
     * An empty stack stands for no swap output, so callers test for empty rather than null.
     */
    ItemStack enchiridion$swapResult();
}
