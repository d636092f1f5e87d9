// Stand-in for Minecraft's Blocks: the built-in blocks the mod names, registered in BuiltInRegistries.BLOCK.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

public class Blocks {
    public static final Block AIR = register("air", false);
    /**
     * Water and lava are plain blocks flagged liquid here, not Minecraft's liquid blocks with a
     * fluid state.
     */
    public static final Block WATER = register("water", true);
    public static final Block LAVA = register("lava", true);
    public static final Block FROSTED_ICE = Registry.register(BuiltInRegistries.BLOCK, "frosted_ice", new FrostedIceBlock(new Block.Properties()));
    public static final Block STONE = register("stone", false);

    public static final Block BOOKSHELF = register("bookshelf", false);
    public static final Block SCULK_CATALYST = Registry.register(BuiltInRegistries.BLOCK, "sculk_catalyst", new SculkCatalystBlock());
    public static final Block ENCHANTING_TABLE = Registry.register(BuiltInRegistries.BLOCK, "enchanting_table", new EnchantingTableBlock());

    private static Block register(String name, boolean liquid) {
        return Registry.register(BuiltInRegistries.BLOCK, name, new Block(liquid));
    }
}
