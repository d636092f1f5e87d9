// Stand-in for Minecraft's TextureAtlas: sprites by name; an unknown name gives the missing sprite.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.Identifier;

public class TextureAtlas {
    public final Map<Identifier, TextureAtlasSprite> sprites = new HashMap<>();
    private final TextureAtlasSprite missingSprite;

    public TextureAtlas(Identifier location) {
        this.missingSprite = new TextureAtlasSprite(location, Identifier.withDefaultNamespace("missingno"));
    }

    public TextureAtlasSprite getSprite(Identifier name) {
        return sprites.getOrDefault(name, missingSprite);
    }

    public TextureAtlasSprite missingSprite() {
        return missingSprite;
    }
}
