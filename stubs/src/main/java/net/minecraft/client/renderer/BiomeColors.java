// Stand-in for Minecraft's BiomeColors: the water colour at a position; one biome, so one colour.
package net.minecraft.client.renderer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class BiomeColors {
    public static int getAverageWaterColor(Level level, BlockPos pos) {
        // Ignores level and pos, unlike Minecraft, which blends nearby biomes.
        return 0x3F76E4;
    }
}
