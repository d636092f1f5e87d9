// Stand-in for Minecraft's TextureAtlasSprite: a named sprite of a texture atlas.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.Identifier;

/**
 * UVs are fixed at 0 to 1 here; Minecraft's span the sprite's region of its atlas.
 */
public class TextureAtlasSprite {
    private final Identifier atlasLocation;
    private final Identifier name;

    public TextureAtlasSprite(Identifier atlasLocation, Identifier name) {
        this.atlasLocation = atlasLocation;
        this.name = name;
    }

    public Identifier atlasLocation() {
        return atlasLocation;
    }

    public float getU0() {
        return 0.0F;
    }

    public float getU1() {
        return 1.0F;
    }

    public float getV0() {
        return 0.0F;
    }

    public float getV1() {
        return 1.0F;
    }

    @Override
    public String toString() {
        return "TextureAtlasSprite{" + atlasLocation + " / " + name + "}";
    }
}
