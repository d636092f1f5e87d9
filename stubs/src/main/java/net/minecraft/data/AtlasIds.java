// Stand-in for Minecraft's AtlasIds: the ids of the game's texture atlases.
package net.minecraft.data;

import net.minecraft.resources.Identifier;

public class AtlasIds {
    public static final Identifier BLOCKS = Identifier.withDefaultNamespace("blocks");
}
