/*
 * Checks in one test how the mod changes living entities: an armor stand carries the mod's five
 * attributes. A kill with the skulls enchantment drops exactly one skull, whether or not the loot
 * already held one. A bow with the auto-use-sprint enchantment starts being used as soon as it is
 * held, sets a sprint value of 3.0 and counts uses. After its second use the bow isn't used again
 * and the sprint component is gone, and dropping the item clears the use count. The test boots the
 * game itself.
 */
package org.solleren.enchiridion.world.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Launcher;
import java.util.List;
import lgbt.greenhouse.cowponents.entities.api.v1.CowponentsEntityHelper;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;
import org.solleren.enchiridion.world.component.EnchiridionEntityDataComponents;
import org.solleren.enchiridion.world.item.ItemStackTest;
import org.solleren.enchiridion.world.item.enchantment.effect.entity.attributes.EnchiridionAttributes;

/** Living entities as the fabric living-entity mixins change them. */
class LivingEntityTest {
    @Test
    void livingEntitiesHaveTheAttributesDropOneHeadAndAutoUseAndSprintWhileUsing() {
        Launcher.boot();
        ServerLevel level = Launcher.player().level();
        ArmorStand stand = new ArmorStand(level);
        for (var attribute : List.of(EnchiridionAttributes.CLIMB_TIME, EnchiridionAttributes.CLIMB_SPEED, EnchiridionAttributes.FRICTION_MULTIPLIER,
                EnchiridionAttributes.COYOTE_TIME, EnchiridionAttributes.SPRINT_JUMP_SPEED_MULTIPLIER)) {
            assertTrue(stand.attributes.hasAttribute(attribute.holder()));
        }

        ServerPlayer killer = new ServerPlayer(level);
        killer.setItemSlot(EquipmentSlot.MAINHAND, ItemStackTest.enchanted(Items.BOOK, ItemStackTest.enchantment("enchiridion_test", "skulls")));
        // First with empty loot, then with a skull already in it. Both must end with a single
        // skull, so a skull is added only when none is there.
        for (List<ItemStack> loot : List.of(List.<ItemStack>of(), List.of(new ItemStack(Items.SKELETON_SKULL)))) {
            ArmorStand victim = new ArmorStand(level);
            // Health 1 lets the single attack kill the stand.
            victim.health = 1;
            victim.deathLoot.addAll(loot);
            // Only entities spawned by this kill are compared, by slicing the list from this size
            // onward.
            int before = level.entities.size();
            killer.attack(victim);
            assertEquals(List.of(Items.SKELETON_SKULL), level.entities.subList(before, level.entities.size()).stream().map(item -> ((ItemEntity) item).getItem().getItem()).toList());
        }

        stand.setItemSlot(EquipmentSlot.MAINHAND, ItemStackTest.enchanted(Items.BOW, ItemStackTest.enchantment("enchiridion_test", "auto_use_sprint")));
        stand.tick();
        assertTrue(stand.isUsingItem(), "used as soon as it is held");
        assertEquals(3.0F, CowponentsEntityHelper.get(stand, EnchiridionEntityDataComponents.SPRINT_WHILST_USING_ITEM.get()));
        stand.stopUsingItem();
        // The tick after stopping starts the next use automatically, raising USE_AMOUNT to 2.
        stand.tick();
        assertEquals(2, CowponentsEntityHelper.get(stand, EnchiridionEntityDataComponents.USE_AMOUNT.get()));
        stand.stopUsingItem();
        stand.tick();
        assertFalse(stand.isUsingItem(), "no third use");
        // Once uses stop at two, the sprint component is removed as well.
        assertFalse(CowponentsEntityHelper.has(stand, EnchiridionEntityDataComponents.SPRINT_WHILST_USING_ITEM.get()));
        // Emptying the hand clears the use count on the next tick.
        stand.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
        stand.tick();
        assertFalse(CowponentsEntityHelper.has(stand, EnchiridionEntityDataComponents.USE_AMOUNT.get()));
    }
}
