package org.solleren.enchiridion.world.entity;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;

import org.solleren.enchiridion.duck.Duck_EntityHeldItemStack;

public class EntityUtils {
    /**
     * Marks every item the entity holds or wears as held by it.
     */
    public static void setStackHoldersToEntity(LivingEntity entity) {
        // Every equipment slot the game defines is visited, both hands and all worn slots, so no
        // held or worn stack is skipped.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ((Duck_EntityHeldItemStack) (Object) entity.getItemBySlot(slot)).enchiridion$setEntity(entity);
        }
    }
}
