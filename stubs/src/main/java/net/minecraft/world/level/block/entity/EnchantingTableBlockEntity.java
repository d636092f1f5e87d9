// Stand-in for Minecraft's EnchantingTableBlockEntity: the enchanting table's block entity.
package net.minecraft.world.level.block.entity;

public class EnchantingTableBlockEntity extends BlockEntity {
}
