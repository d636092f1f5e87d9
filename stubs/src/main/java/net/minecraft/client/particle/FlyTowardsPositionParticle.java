// Stand-in for Minecraft's FlyTowardsPositionParticle: a particle that flies from an offset to its position (the enchanting table's glyphs).
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public class FlyTowardsPositionParticle extends SingleQuadParticle {
    public FlyTowardsPositionParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd, TextureAtlasSprite sprite) {
        super(level, x, y, z, sprite);
        this.xd = xd;
        this.yd = yd;
        this.zd = zd;
    }
}
