/*
 * Each test builds an attacker with an enchantment from test data, lets it hit one or more armour
 * stands, and checks what the enchantment's effects left behind: damage, cooldowns, fire and
 * freezing, area hits, placed blocks, item charges and a disabled shield. The last test saves and
 * syncs entity components directly. Attackers and stands are not put in the level unless a test
 * adds them; tests that add entities remove them at the end.
 */
package org.solleren.enchiridion.world.item.enchantment.effect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonArray;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.JsonOps;
import host.Launcher;
import io.netty.buffer.Unpooled;
import it.unimi.dsi.fastutil.objects.Object2IntArrayMap;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import lgbt.greenhouse.cowponents.entities.api.v1.CowponentsEntityHelper;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Unit;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantedItemInUse;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.item.enchantment.LevelBasedValue;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.solleren.enchiridion.world.component.EnchiridionEntityDataComponents;
import org.solleren.enchiridion.world.component.EnchiridionItemStackDataComponents;
import org.solleren.enchiridion.world.item.enchantment.effect.entity.ApplyInvulnerableTimeEffect;
import org.solleren.enchiridion.world.item.enchantment.effect.entity.AreaEffect;

/** Each test hits with an item whose enchantment, from test data, uses the effect types under test. */
public class EnchantmentEffectsTest {
    static ServerLevel level;

    @BeforeAll
    static void boot() {
        Launcher.boot();
        level = Launcher.player().level();
    }

    /**
     * Test enchantments all live under the enchiridion_test namespace; a missing name fails the
     * test.
     */
    static Holder<Enchantment> enchantment(String name) {
        return Launcher.player().level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT).get(Identifier.fromNamespaceAndPath("enchiridion_test", name)).orElseThrow();
    }

    /** A player at x holding a book with the named enchantment at level 1. */
    public static Player attacker(String enchantment, double x) {
        ItemStack weapon = new ItemStack(Items.BOOK);
        Object2IntOpenHashMap<Holder<Enchantment>> levels = new Object2IntOpenHashMap<>();
        levels.put(enchantment(enchantment), 1);
        weapon.set(DataComponents.ENCHANTMENTS, new ItemEnchantments(levels));
        // A new server player at height 0 holding an enchanted book as its weapon. It is not added
        // to the level, so callers that need it there, such as the whirlpool test, add it
        // themselves.
        Player player = new ServerPlayer(Launcher.player().level());
        player.setPos(new Vec3(x, 0, 0));
        player.setItemSlot(EquipmentSlot.MAINHAND, weapon);
        return player;
    }

    /**
     * The stand is built at the given x but not added to the level, so only area tests add theirs.
     */
    static ArmorStand stand(double x) {
        ArmorStand stand = new ArmorStand(level);
        stand.setPos(new Vec3(x, 0, 0));
        return stand;
    }

    @Test
    void damageAndCooldown() {
        Player player = attacker("damage_and_cooldown", 0);
        ArmorStand victim = stand(1);
        player.attack(victim);
        // From 20 health, the hit takes 2 and the effect takes 2 plus the item's 0 plus 3, which
        // is 5, leaving 13. The effect also sets 15 ticks of invulnerability and a 20-tick
        // cooldown on the book.
        assertEquals(13.0F, victim.health, "2 from the hit, then 2 plus the item's 0 plus 3");
        assertEquals(15, victim.invulnerableTime);
        assertEquals(20, player.getCooldowns().cooldowns.get(Items.BOOK));
    }

    @Test
    void fireAndFreeze() {
        Player player = attacker("fire_and_freeze", 0);
        ArmorStand victim = stand(1);
        player.remainingFireTicks = 100;
        player.attack(victim);
        assertFalse(player.isOnFire());
        // The attacker's fire is put out, and the victim's frozen ticks are 60 plus 140, 200 in
        // all; the marker component records that an enchantment froze it.
        assertEquals(60 + 140, victim.getTicksFrozen());
        assertEquals(Unit.INSTANCE, CowponentsEntityHelper.get(victim, EnchiridionEntityDataComponents.FROZEN_BY_ENCHANTMENT.get()));
    }

    @Test
    void areaLocatedAtMultipleOfAndRiding() {
        Player player = attacker("area_located_multiple_riding", 100);
        // The passenger rides the victim, so adding the victim with its passengers places both.
        // Near is 2 blocks from the victim and far is 4.
        ArmorStand victim = stand(101), near = stand(103), far = stand(105), passenger = stand(101);
        passenger.startRiding(victim);
        List.of(player, victim, near, far).forEach(level::addFreshEntityWithPassengers);
        player.attack(victim);
        // The area takes 6 from both the victim and near, and the hit takes a further 2 from the
        // victim: 20 minus 8 is 12, and 20 minus 6 is 14. Far and the owner keep 20.
        assertEquals(12.0F, victim.health, "the hit, then twice 2 plus 1 in the area");
        assertEquals(14.0F, near.health);
        assertEquals(20.0F, far.health);
        assertEquals(20.0F, player.health, "the owner is left out");
        assertEquals(7, passenger.invulnerableTime);
        assertEquals(0, victim.invulnerableTime);
        // A radius-3 area around the victim that gives 9 ticks of invulnerability to every entity
        // in range. The item in use has no owner, so no one is left out.
        new AreaEffect(LevelBasedValue.constant(3), new ApplyInvulnerableTimeEffect(LevelBasedValue.constant(9)), EnumSet.of(AreaEffect.AreaTarget.THIS))
                .apply(level, 1, new EnchantedItemInUse(ItemStack.EMPTY, null, null), victim, victim.position());
        assertEquals(9, near.invulnerableTime, "with no owner, nobody is left out");
        // An empty JSON array decodes to an empty target set.
        assertTrue(AreaEffect.AreaTarget.SET_CODEC.parse(JsonOps.INSTANCE, new JsonArray()).getOrThrow().isEmpty());
        level.entities.removeAll(List.of(player, victim, near, far, passenger));
    }

    @Test
    void raycastReplaceDisk() {
        // The attacker at 200 hits a stand at 201, and the ray and disk turn blocks at height -2
        // into water from 203 out to 205.
        attacker("raycast_disk", 200).attack(stand(201));
        assertEquals(Blocks.WATER, level.getBlockState(new BlockPos(203, -2, 0)).getBlock());
        assertEquals(Blocks.WATER, level.getBlockState(new BlockPos(205, -2, 0)).getBlock(), "around where the ray ended");
        assertEquals(Blocks.AIR, level.getBlockState(new BlockPos(206, -2, 0)).getBlock(), "outside the radius");
        // Water is placed only in the layer at -2, so the block above it stays air.
        assertEquals(Blocks.AIR, level.getBlockState(new BlockPos(204, -1, 0)).getBlock());
    }

    @Test
    void itemCharges() {
        Player player = attacker("item_charges", 0);
        ItemStack weapon = player.getWeaponItem();
        Identifier shots = Identifier.fromNamespaceAndPath("enchiridion_test", "shots");
        // Three charges are set before the copy is made. After the hit the weapon has 2 while the
        // copy still has 3, so the two stacks do not share the charge map.
        weapon.set(EnchiridionItemStackDataComponents.ITEM_CHARGES.get(), new Object2IntArrayMap<>(Map.of(shots, 3)));
        ItemStack copy = weapon.copy();
        player.attack(stand(1));
        assertEquals(2, weapon.get(EnchiridionItemStackDataComponents.ITEM_CHARGES.get()).getInt(shots));
        assertEquals(3, copy.get(EnchiridionItemStackDataComponents.ITEM_CHARGES.get()).getInt(shots), "the copy keeps its own");
    }

    @Test
    void shieldDisable() {
        ItemStack shield = new ItemStack(Items.BOOK);
        // The initialiser block sets the protected use item and blocking flag, so the victim is
        // blocking with the book as its shield.
        Player victim = new ServerPlayer(level) {{
            useItem = shield;
            blocking = true;
        }};
        attacker("shield_disable", 0).attack(victim);
        assertFalse(victim.isBlocking());
        assertEquals(100, victim.getCooldowns().cooldowns.get(Items.BOOK));
        // The last entity event sent for the victim is 30, raised when the shield is disabled.
        assertEquals(Map.entry(victim, (byte) 30), level.entityEvents.getLast());
    }

    /** Entity components save through their codecs and sync through their stream codecs, the client effects included. */
    @Test
    void entityComponentsSaveAndSync() {
        ArmorStand entity = stand(0), loaded = stand(0), received = stand(0);
        var key = new ConditionalSidedEnchantmentEntityEffect.Key(Identifier.fromNamespaceAndPath("enchiridion", "hit_attack"), enchantment("fire_and_freeze"));
        CowponentsEntityHelper.set(entity, EnchiridionEntityDataComponents.CLIMB_TIME.get(), 4);
        CowponentsEntityHelper.set(entity, EnchiridionEntityDataComponents.CLIENT_ENTITY_EFFECT_COMPONENTS.get(), Map.of(key, List.of()));
        // Saves the entity's components to JSON and loads them onto another stand. Climb time
        // comes through, but client effect components do not, because they are only sent over
        // sync.
        CowponentsEntityHelper.load(loaded, JsonOps.INSTANCE, CowponentsEntityHelper.save(entity, JsonOps.INSTANCE));
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), level.registryAccess());
        // Sync writes into the buffer and receive reads from it in the same order, so the received
        // stand gets both climb time and the client effect map.
        CowponentsEntityHelper.sync(entity, buf);
        CowponentsEntityHelper.receive(received, buf);
        assertEquals(4, CowponentsEntityHelper.get(loaded, EnchiridionEntityDataComponents.CLIMB_TIME.get()));
        assertFalse(CowponentsEntityHelper.has(loaded, EnchiridionEntityDataComponents.CLIENT_ENTITY_EFFECT_COMPONENTS.get()), "sync-only");
        assertEquals(4, CowponentsEntityHelper.get(received, EnchiridionEntityDataComponents.CLIMB_TIME.get()));
        assertEquals(Map.of(key, List.<Pair<?, ?>>of()), CowponentsEntityHelper.get(received, EnchiridionEntityDataComponents.CLIENT_ENTITY_EFFECT_COMPONENTS.get()));

        // Removing every effect of the key's type leaves the map empty, and the component is then
        // gone from the entity.
        ConditionalSidedEnchantmentEntityEffect.removeAllOfType(key.type(), received);
        assertFalse(CowponentsEntityHelper.has(received, EnchiridionEntityDataComponents.CLIENT_ENTITY_EFFECT_COMPONENTS.get()));
    }
}
