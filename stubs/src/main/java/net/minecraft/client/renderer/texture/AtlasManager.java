// Stand-in for Minecraft's AtlasManager: the client's texture atlases by id; the blocks atlas is always there.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.data.AtlasIds;
import net.minecraft.resources.Identifier;

public class AtlasManager {
    public final Map<Identifier, TextureAtlas> atlases = new HashMap<>(Map.of(AtlasIds.BLOCKS, new TextureAtlas(AtlasIds.BLOCKS)));

    public TextureAtlas getAtlasOrThrow(Identifier id) {
        TextureAtlas atlas = atlases.get(id);
        if (atlas == null) throw new IllegalStateException("No atlas " + id);
        return atlas;
    }
}
