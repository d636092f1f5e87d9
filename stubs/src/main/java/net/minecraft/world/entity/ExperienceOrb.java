// Stand-in for Minecraft's ExperienceOrb: an orb worth some experience.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

public class ExperienceOrb extends Entity {
    public final int value;

    public ExperienceOrb(ServerLevel level, double x, double y, double z, int value) {
        super(null, level);
        setPos(new Vec3(x, y, z));
        this.value = value;
    }
}
