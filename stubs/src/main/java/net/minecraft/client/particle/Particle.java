// Stand-in for Minecraft's Particle: a particle of the client level, with its position, speed, colour and lifetime.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

public abstract class Particle {
    protected final ClientLevel level;
    public double x, y, z, xd, yd, zd;
    public float rCol = 1.0F, gCol = 1.0F, bCol = 1.0F;
    protected float gravity;
    public int lifetime;

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setColor(float r, float g, float b) {
        rCol = r;
        gCol = g;
        bCol = b;
    }
}
