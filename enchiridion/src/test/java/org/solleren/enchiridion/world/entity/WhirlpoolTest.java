/*
 * Summons a whirlpool by having an enchanted player hit an armour stand, then steps the level one
 * tick at a time. The test checks that the whirlpool grows, pulls and damages the stand but not
 * its owner, and plays its sound. After ten ticks it checks that the whirlpool is gone and has let
 * go of the stand.
 */
package org.solleren.enchiridion.world.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Launcher;
import java.util.List;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import org.solleren.enchiridion.duck.Duck_Whirlpool;
import org.solleren.enchiridion.world.item.enchantment.effect.EnchantmentEffectsTest;
import org.solleren.enchiridion.world.sound.EnchiridionSoundEvents;

class WhirlpoolTest {
    @Test
    void aSummonedWhirlpoolGrowsPullsAndDamagesThenDisperses() {
        Launcher.boot();
        ServerLevel level = Launcher.player().level();
        Player player = EnchantmentEffectsTest.attacker("whirlpool", -100);
        ArmorStand stand = new ArmorStand(level);
        stand.setPos(new Vec3(-99.5, 0, 0));
        level.addFreshEntityWithPassengers(player);
        level.addFreshEntityWithPassengers(stand);
        player.attack(stand);
        // The hit spawns the whirlpool into the level's entity list, so the test fishes it out by
        // type; orElseThrow fails the test if the hit spawned none.
        Whirlpool whirlpool = (Whirlpool) level.entities.stream().filter(Whirlpool.class::isInstance).findFirst().orElseThrow();

        // Width goes 1 then 2 over the first two ticks, so each tick adds 1. The stand's whirlpool
        // percentage reads 0.25 after one tick.
        level.tick();
        assertEquals(1.0F, whirlpool.width);
        assertEquals(0.25F, ((Duck_Whirlpool) stand).enchiridion$whirlpoolPercentage());
        level.tick();
        assertEquals(2.0F, whirlpool.width);
        assertTrue(stand.getX() < -99.5, "pulled toward the centre");
        assertEquals(16.0F, stand.health, "2 from the hit, 2 from the whirlpool");
        assertEquals(20.0F, player.health, "the owner is left alone");
        assertEquals(EnchiridionSoundEvents.WHIRLPOOL_ACTIVATE.get(), level.sounds.getLast().sound());

        // Eight more ticks, ten in all, are enough for the whirlpool to leave the level and reset
        // the stand's percentage to 0.
        for (int i = 0; i < 8; i++) level.tick();
        assertFalse(level.entities.contains(whirlpool));
        assertEquals(0.0F, ((Duck_Whirlpool) stand).enchiridion$whirlpoolPercentage());
        // The player and stand stay in the shared level otherwise, so they are removed for the
        // tests that run after.
        level.entities.removeAll(List.of(player, stand));
    }
}
