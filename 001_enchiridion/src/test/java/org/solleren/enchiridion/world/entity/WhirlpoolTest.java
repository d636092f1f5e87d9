package org.solleren.enchiridion.world.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.serialization.MapCodec;
import host.Launcher;
import java.util.Optional;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantedItemInUse;
import net.minecraft.world.item.enchantment.LevelBasedValue;
import net.minecraft.world.item.enchantment.effects.EnchantmentValueEffect;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import org.solleren.enchiridion.duck.Duck_Whirlpool;
import org.solleren.enchiridion.world.item.enchantment.effect.entity.SummonWhirlpoolEffect;
import org.solleren.enchiridion.world.sound.EnchiridionSoundEvents;

class WhirlpoolTest {
    /** Adds 1 to the damage; the stand-in host registers no value effect types to read from data. */
    private static final EnchantmentValueEffect ADD_ONE = new EnchantmentValueEffect() {
        public float process(int level, RandomSource random, float value) {
            return value + 1.0F;
        }

        public MapCodec<? extends EnchantmentValueEffect> codec() {
            return null;
        }
    };

    @Test
    void aSummonedWhirlpoolGrowsPullsAndDamagesThenDisperses() {
        Launcher.boot();
        ServerPlayer player = Launcher.player();
        ServerLevel level = player.level();
        ArmorStand stand = new ArmorStand(level);
        stand.setPos(new Vec3(0.5, 0, 0));
        level.addFreshEntityWithPassengers(stand);
        new SummonWhirlpoolEffect(LevelBasedValue.constant(4), LevelBasedValue.constant(2), LevelBasedValue.constant(0.25F),
                LevelBasedValue.constant(10), ADD_ONE, Optional.empty())
                .apply(level, 1, new EnchantedItemInUse(ItemStack.EMPTY, EquipmentSlot.MAINHAND, player), player, player.position());
        Whirlpool whirlpool = (Whirlpool) level.entities.stream().filter(Whirlpool.class::isInstance).findFirst().orElseThrow();

        level.tick();
        assertEquals(1.0F, whirlpool.width);
        assertEquals(0.25F, ((Duck_Whirlpool) stand).enchiridion$whirlpoolPercentage());
        level.tick();
        assertEquals(2.0F, whirlpool.width);
        assertTrue(stand.getX() < 0.5, "pulled toward the centre");
        assertEquals(18.0F, stand.health);
        assertEquals(20.0F, player.health, "the owner is left alone");
        assertEquals(EnchiridionSoundEvents.WHIRLPOOL_ACTIVATE.get(), level.sounds.getLast().sound());

        for (int i = 0; i < 8; i++) level.tick();
        assertFalse(level.entities.contains(whirlpool));
        assertEquals(0.0F, ((Duck_Whirlpool) stand).enchiridion$whirlpoolPercentage());
    }
}
