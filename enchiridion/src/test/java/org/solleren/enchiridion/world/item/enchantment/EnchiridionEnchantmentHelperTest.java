/*
 * Covers two enchantment behaviours driven by server ticks and attacks: block-target effects that
 * run only when the block a player looks at changes, and a mace smash whose reach and knockback
 * grow with a test enchantment. Stands are placed high and far from other tests' entities, and
 * each test clears what it put in the shared level.
 */
package org.solleren.enchiridion.world.item.enchantment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Launcher;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.solleren.enchiridion.duck.Duck_ServerSmashDamageSource;
import org.solleren.enchiridion.world.item.ItemStackTest;

/** Items enchanted from test data, used by players as the stand-in host ticks them. */
class EnchiridionEnchantmentHelperTest {
    static ServerLevel level;

    @BeforeAll
    static void boot() {
        Launcher.boot();
        level = Launcher.player().level();
    }

    /** A stack of the item with the named test enchantment at level 1, or none when the name is null. */
    static ItemStack enchanted(Item item, String enchantment) {
        return enchantment == null ? new ItemStack(item) : ItemStackTest.enchanted(item, ItemStackTest.enchantment("enchiridion_test", enchantment));
    }

    /**
     * Places the stand at height 100 on the x axis and adds it to the level, so that area effects
     * around a hit can find it.
     */
    static ArmorStand stand(double x) {
        ArmorStand stand = new ArmorStand(level);
        stand.setPos(new Vec3(x, 100, 0));
        level.addFreshEntityWithPassengers(stand);
        return stand;
    }

    @Test
    void targetBlockEffectsRunOnAServerTickWhenTheTargetChanges() {
        ServerPlayer player = Launcher.player();
        level.blocks.put(new BlockPos(0, -1, 0), Blocks.STONE.defaultBlockState());
        player.setItemSlot(EquipmentSlot.MAINHAND, enchanted(Items.BOOK, "target_block"));
        // Looking straight ahead first gives a target to compare with. Pitch 90 then looks down at
        // the stone just placed below, and that change of target runs the effect that puts out
        // fire.
        player.xRot = 0;
        Launcher.server().runServer();
        player.xRot = 90;
        player.remainingFireTicks = 100;
        Launcher.server().runServer();
        assertFalse(player.isOnFire(), "looking down at the stone puts the fire out");
        // Setting fire again with the same target checks that an unchanged target runs nothing.
        player.remainingFireTicks = 100;
        Launcher.server().runServer();
        assertTrue(player.isOnFire(), "the same target runs nothing");
        // Clears the hand and the fire so the shared player starts the next test clean.
        player.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
        player.clearFire();
    }

    @Test
    void theMaceSmashReachesFartherAndPushesHarderWithTheEnchantment() {
        for (String enchantment : new String[] {null, "mace"}) {
            // Each pass uses a new attacker with a client copy that has the same id, so the smash
            // source sent to the client can be read from the copy.
            ServerPlayer attacker = new ServerPlayer(level);
            ArmorStand clientCopy = new ArmorStand(Minecraft.getInstance().level);
            clientCopy.setId(attacker.getId());
            Minecraft.getInstance().level.entities.add(clientCopy);
            attacker.setItemSlot(EquipmentSlot.MAINHAND, enchanted(Items.MACE, enchantment));
            ArmorStand target = stand(1000), near = stand(999), far = stand(1004);
            // A fall distance of 3 makes the hit a smash; the client copy then reports 3.0 as the
            // smash source.
            attacker.fallDistance = 3;
            attacker.attack(target);
            // The stand at 999, one block from the target, is pushed away by 1.75 without the
            // enchantment and by 2.45 with it, 1.4 times as much. The one at 1004 is reached only
            // with the enchantment.
            double push = enchantment == null ? 1.75 : 2.45;
            assertEquals(-push, near.deltaMovement.x, 1e-6);
            assertEquals(enchantment == null ? 0.0 : 0.35, far.deltaMovement.x, 1e-6);
            // The smash target is cleared on the server once the attack is over.
            assertNull(((Duck_ServerSmashDamageSource) attacker).enchiridion$getSmashAttackTarget());
            assertEquals(3.0, ((Duck_ServerSmashDamageSource) clientCopy).enchiridion$getSmashAttackSource(), "the client took the smash source");
            // The stands are removed each pass, so the second pass does not push the first pass's
            // stands.
            level.entities.removeAll(List.of(target, near, far));
        }
    }
}
