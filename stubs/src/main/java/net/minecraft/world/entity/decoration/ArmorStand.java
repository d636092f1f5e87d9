// Stand-in for Minecraft's ArmorStand: a living entity that may be a marker.
package net.minecraft.world.entity.decoration;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class ArmorStand extends LivingEntity {
    public boolean marker;

    public ArmorStand(Level level) {
        super(null, level);
    }

    public boolean isMarker() {
        return marker;
    }
}
