/*
 * Server-side handlers for the mod's serverbound packets, each taking the decoded payload and the
 * player who sent it. Every handler hands its work to the server through execute, so world, menu
 * and entity state are changed inside the scheduled task. The query handlers fill per-position
 * caches on first need and, for enchanting tables, send particle data back. The other handlers
 * apply client input to the player's open enchanting menu, to the player's entity components, or
 * to attack enchantment effects.
 */
package org.solleren.enchiridion.network;

import lgbt.greenhouse.cowponents.block_entities.api.v1.CowponentsBlockEntityHelper;
import lgbt.greenhouse.cowponents.entities.api.v1.CowponentsEntityHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChiseledBookShelfBlockEntity;

import org.solleren.enchiridion.duck.Duck_EnchiridionEnchantmentMenu;
import org.solleren.enchiridion.network.serverbound.AttackEnchantmentEffectServerboundPayload;
import org.solleren.enchiridion.network.serverbound.QueryChiseledBookshelfCategoriesServerboundPayload;
import org.solleren.enchiridion.network.serverbound.QueryEnchantingTableValuesServerboundPayload;
import org.solleren.enchiridion.network.serverbound.SwapEnchantedItemFunctionServerboundPayload;
import org.solleren.enchiridion.network.serverbound.SyncCurrentSprintDirectionServerboundPayload;
import org.solleren.enchiridion.network.serverbound.SyncEnchantScrollIndexServerboundPayload;
import org.solleren.enchiridion.world.block.ChiseledBookshelfHelper;
import org.solleren.enchiridion.world.component.EnchiridionBlockEntityDataComponents;
import org.solleren.enchiridion.world.component.EnchiridionEntityDataComponents;
import org.solleren.enchiridion.world.item.enchantment.EnchiridionEnchantmentHelper;
import org.solleren.enchiridion.world.item.enchantment.effect.ConditionalSidedEnchantmentEntityEffect;
import org.solleren.enchiridion.world.item.enchantment.effect.EnchiridionEnchantmentEffectComponents;
import org.solleren.enchiridion.world.item.enchantment.table.provider.particle.EnchantingTableParticleHelper;
import org.solleren.enchiridion.world.item.enchantment.table.provider.power.EnchantingTablePowerHelper;

public class EnchiridionServerboundPayloadHandlers {
    // region Queries
    public static void handleQueryingEnchantingTableValues(QueryEnchantingTableValuesServerboundPayload data, ServerPlayer player) {
        final BlockPos pos = data.pos();
        player.level().getServer().execute(() -> {
            final ServerLevel level = player.level();
            // Nothing is done for positions in unloaded chunks, so the cache helpers below only
            // get positions that are loaded.
            if (!level.isLoaded(pos)) {
                return;
            }

            // Enchanting power and particle positions are computed only when not already held for
            // this position. The particle sync below runs on every query, even when both caches
            // were already filled.
            if(!EnchantingTablePowerHelper.isPowerCached(pos)) {
                EnchantingTablePowerHelper.cacheEnchantingPowerForComponent(level, pos);
            }

            if (!EnchantingTableParticleHelper.particlesInitialized(pos)) {
                EnchantingTableParticleHelper.loadParticlePositions(level, pos);
            }

            // Called unconditionally, so a repeated query re-sends the particle data for the
            // position.
            EnchantingTableParticleHelper.syncToPlayer(player, pos);
        });
    }
    public static void handleQueryingChiseledBookshelfCategories(QueryChiseledBookshelfCategoriesServerboundPayload data, ServerPlayer player) {
        player.level().getServer().execute(() -> {
            final ServerLevel level = player.level();
            if (!level.isLoaded(data.pos())) {
                return;
            }

            final BlockEntity blockEntity = level.getBlockEntity(data.pos());
            // Categories are recomputed only for a chiseled bookshelf that lacks the slot category
            // component. Bookshelves that already have it, and all other block entities, are left
            // unchanged.
            if(blockEntity instanceof ChiseledBookShelfBlockEntity chiseledBookshelf && !CowponentsBlockEntityHelper.has(blockEntity, EnchiridionBlockEntityDataComponents.ENCHANTMENT_CATEGORY_IN_SLOTS.get())) {
                ChiseledBookshelfHelper.updateCategoriesInSlots(chiseledBookshelf);
            }
        });
    }
    // endregion


    //region Categorization
    public static void handleSwappingEnchantedItemFunction(SwapEnchantedItemFunctionServerboundPayload data, ServerPlayer player) {
        player.level().getServer().execute(() -> {
            // The payload only takes effect when the player's open menu is an EnchantmentMenu;
            // otherwise it is dropped. The cast assumes that menu implements
            // Duck_EnchiridionEnchantmentMenu and would throw ClassCastException if it did not.
            if(player.containerMenu instanceof EnchantmentMenu enchantmentMenu) {
                ((Duck_EnchiridionEnchantmentMenu) enchantmentMenu).enchiridion$setEnchantedItemFunction(data.function());
            }
        });
    }
    public static void handleSyncEnchantScrollIndex(SyncEnchantScrollIndexServerboundPayload data, ServerPlayer player) {
        player.level().getServer().execute(() -> {
            // Uses the same menu check as above. The scroll value is passed on unchanged, with no
            // range check in this handler.
            if(player.containerMenu instanceof EnchantmentMenu enchantmentMenu) {
                ((Duck_EnchiridionEnchantmentMenu) enchantmentMenu).enchiridion$setScrollOffset(data.value());
            }

        });
    }
    // endregion

    // region Entity Sync
    public static void handleSyncingCurrentSprintDirection(SyncCurrentSprintDirectionServerboundPayload data, ServerPlayer player) {
        // Writes the client-reported sprint direction straight onto the player's entity component,
        // replacing any earlier value.
        player.level().getServer().execute(() -> CowponentsEntityHelper.set(player, EnchiridionEntityDataComponents.CURRENT_SPRINTING_DIRECTION.get(), data.value()));
    }
    // endregion

    // region Attack Enchantment
    public static void handleAttackEnchantmentEffects(AttackEnchantmentEffectServerboundPayload data, ServerPlayer player) {
        player.level().getServer().execute(() -> {
            // The hit flag chooses which effect set runs. Both branches receive the same target
            // from the payload.
            if (data.hit()) {
                EnchiridionEnchantmentHelper.runHitAttackEffects(player, data.hitTarget());
            } else {
                EnchiridionEnchantmentHelper.runMissedAttackEffects(player, data.hitTarget());
            }
            // Chooses the component id that matches the branch just taken. orElseThrow throws if
            // that component's holder has no registry key.
            final Identifier type = data.hit() ? EnchiridionEnchantmentEffectComponents.HIT_ATTACK.holder().unwrapKey().orElseThrow().identifier() : EnchiridionEnchantmentEffectComponents.MISSED_ATTACK.holder().unwrapKey().orElseThrow().identifier();
            // Runs only after the effects above, and is keyed by the same type id, so only entries
            // of the attack kind just handled are removed for this player.
            ConditionalSidedEnchantmentEntityEffect.removeAllOfType(type, player);
        });
    }
    // endregion
}
