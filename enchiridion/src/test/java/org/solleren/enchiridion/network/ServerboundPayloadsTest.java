/*
 * Sends serverbound payloads through ClientPlayNetworking and checks the server's state straight
 * after each send. The in-process network therefore delivers and handles a payload before send
 * returns. The attack payload is checked on the player's frozen ticks, the sprint payload on an
 * entity data component, and the bookshelf query on a block entity component. The attack test puts
 * back the held item and frozen ticks it changed.
 */
package org.solleren.enchiridion.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Launcher;
import lgbt.greenhouse.cowponents.block_entities.api.v1.CowponentsBlockEntityHelper;
import lgbt.greenhouse.cowponents.entities.api.v1.CowponentsEntityHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChiseledBookShelfBlockEntity;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.solleren.enchiridion.network.serverbound.AttackEnchantmentEffectServerboundPayload;
import org.solleren.enchiridion.network.serverbound.QueryChiseledBookshelfCategoriesServerboundPayload;
import org.solleren.enchiridion.network.serverbound.SyncCurrentSprintDirectionServerboundPayload;
import org.solleren.enchiridion.world.component.EnchiridionBlockEntityDataComponents;
import org.solleren.enchiridion.world.component.EnchiridionEntityDataComponents;

/** Payloads sent by the client through the in-process network, and what the server does with them. */
class ServerboundPayloadsTest {
    @BeforeAll
    static void boot() {
        Launcher.boot();
    }

    @Test
    void theAttackPayloadRunsHitAttackEffectsOnlyOnAHit() {
        ServerPlayer player = Launcher.player();
        ItemStack weapon = new ItemStack(Items.BOOK);
        // A book carries the test hit_attack enchantment at level 1 and is held in the main hand.
        weapon.enchant(player.level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT).get(Identifier.fromNamespaceAndPath("enchiridion_test", "hit_attack")).orElseThrow(), 1);
        player.setItemSlot(EquipmentSlot.MAINHAND, weapon);
        // Frozen ticks start from 0, so the result measures only what the payload adds.
        player.setTicksFrozen(0);
        // The boolean false marks a miss, and no freezing follows.
        ClientPlayNetworking.send(new AttackEnchantmentEffectServerboundPayload(new Vec3(0, 0, 0), false));
        assertEquals(0, player.getTicksFrozen());
        ClientPlayNetworking.send(new AttackEnchantmentEffectServerboundPayload(new Vec3(0, 0, 0), true));
        // On a hit, the frozen ticks become the freeze threshold plus 60.
        assertEquals(60 + player.getTicksRequiredToFreeze(), player.getTicksFrozen());
        // The item and frozen ticks are reset so later tests using the shared player start clean.
        player.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
        player.setTicksFrozen(0);
    }

    @Test
    void theSprintDirectionPayloadSetsTheComponent() {
        ClientPlayNetworking.send(new SyncCurrentSprintDirectionServerboundPayload(Direction.EAST));
        assertEquals(Direction.EAST, CowponentsEntityHelper.get(Launcher.player(), EnchiridionEntityDataComponents.CURRENT_SPRINTING_DIRECTION.get()));
        // A null direction removes the component instead of storing a value.
        ClientPlayNetworking.send(new SyncCurrentSprintDirectionServerboundPayload(null));
        assertFalse(CowponentsEntityHelper.has(Launcher.player(), EnchiridionEntityDataComponents.CURRENT_SPRINTING_DIRECTION.get()), "a stopped sprint removes it");
    }

    @Test
    void theBookshelfQueryStoresTheCategoriesInSlots() {
        BlockPos pos = new BlockPos(400, 64, 400);
        // The entity is created with an air block state and put straight into the level's block
        // entity map, so the lookup by position finds it without a bookshelf block being placed.
        ChiseledBookShelfBlockEntity bookshelf = new ChiseledBookShelfBlockEntity(pos, Blocks.AIR.defaultBlockState());
        Launcher.player().level().blockEntities.put(pos, bookshelf);
        // Slot 0 holds a sharpness book, and slot 1 an enchanted book with no enchantment.
        bookshelf.items[0] = new ItemStack(Items.ENCHANTED_BOOK);
        bookshelf.items[0].enchant(Launcher.player().level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT).get(Identifier.withDefaultNamespace("sharpness")).orElseThrow(), 1);
        bookshelf.items[1] = new ItemStack(Items.ENCHANTED_BOOK);
        // No categories are stored before the query, so the later has() result comes from handling
        // the payload.
        assertFalse(CowponentsBlockEntityHelper.has(bookshelf, EnchiridionBlockEntityDataComponents.ENCHANTMENT_CATEGORY_IN_SLOTS.get()));
        ClientPlayNetworking.send(new QueryChiseledBookshelfCategoriesServerboundPayload(pos));
        assertTrue(CowponentsBlockEntityHelper.has(bookshelf, EnchiridionBlockEntityDataComponents.ENCHANTMENT_CATEGORY_IN_SLOTS.get()));
    }
}
