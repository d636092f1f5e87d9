// Stand-in for Minecraft's ProjectileWeaponItem: a weapon that shoots ammunition, drawn until it is released.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponentMap;
import net.minecraft.world.entity.LivingEntity;

public class ProjectileWeaponItem extends Item {
    public ProjectileWeaponItem(DataComponentMap components) {
        super(components);
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return 72000;
    }
}
