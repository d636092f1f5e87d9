// Stand-in for Minecraft's EnchantingTableBlock: the enchanting table's block.
package net.minecraft.world.level.block;

public class EnchantingTableBlock extends Block {
    public EnchantingTableBlock() {
        super(false);
    }
}
