// Stand-in for Minecraft's DamageSources: the level's ready-made damage sources; each type here is a direct holder of its message id.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.Entity;

public class DamageSources {
    public DamageSource playerAttack(Entity player) {
        return new DamageSource(Holder.direct(new DamageType("player")), player);
    }

    public DamageSource drown() {
        return new DamageSource(Holder.direct(new DamageType("drown")), null, null);
    }
}
