// Stand-in for Minecraft's FeatureFlag: one feature a world may enable.
package net.minecraft.world.flag;

import net.minecraft.resources.Identifier;

public record FeatureFlag(Identifier id) {
}
