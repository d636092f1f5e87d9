/*
 * Sets the mod up on Fabric. It hands the common code the Fabric platform helper, registers two
 * data-pack registries that are synced to clients, and registers every payload type with its
 * stream codec. Each serverbound payload is routed to the shared handler together with the player
 * who sent it. Fabric needs a payload type registered before a receiver or a send uses it, so the
 * type registrations come before the receivers and the join hook. The enchanted book's default
 * components are adjusted through the item component event.
 */
package org.solleren.enchiridion.fabric;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.registry.DynamicRegistries;
import net.fabricmc.fabric.api.item.v1.DefaultItemComponentEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;

import org.solleren.enchiridion.Enchiridion;
import org.solleren.enchiridion.fabric.network.clientbound.SendRecipeBookValuesClientboundPacket;
import org.solleren.enchiridion.fabric.platform.EnchiridionFabricPlatformHelper;
import org.solleren.enchiridion.network.EnchiridionServerboundPayloadHandlers;
import org.solleren.enchiridion.network.clientbound.SendEnchantingTableParticlesClientboundPayload;
import org.solleren.enchiridion.network.clientbound.SyncEnchantingTableLevelUpValuesClientboundPayload;
import org.solleren.enchiridion.network.clientbound.SyncItemUseDurationClientboundPayload;
import org.solleren.enchiridion.network.clientbound.SyncSmashAttackSourceClientboundPayload;
import org.solleren.enchiridion.network.clientbound.SyncWhirlpoolPercentageClientboundPayload;
import org.solleren.enchiridion.network.clientbound.SendEnchantmentCategoryFromCommandClientboundPayload;
import org.solleren.enchiridion.network.serverbound.AttackEnchantmentEffectServerboundPayload;
import org.solleren.enchiridion.network.serverbound.QueryChiseledBookshelfCategoriesServerboundPayload;
import org.solleren.enchiridion.network.serverbound.QueryEnchantingTableValuesServerboundPayload;
import org.solleren.enchiridion.network.serverbound.SwapEnchantedItemFunctionServerboundPayload;
import org.solleren.enchiridion.network.serverbound.SyncCurrentSprintDirectionServerboundPayload;
import org.solleren.enchiridion.network.serverbound.SyncEnchantScrollIndexServerboundPayload;
import org.solleren.enchiridion.registry.EnchiridionRegistries;
import org.solleren.enchiridion.world.component.EnchiridionDefaultComponents;
import org.solleren.enchiridion.world.item.enchantment.category.EnchantmentCategory;
import org.solleren.enchiridion.world.item.enchantment.table.provider.particle.EnchantingTableParticleProvider;
import org.solleren.enchiridion.world.menu.recipebook.EnchiridionRecipeBook;

public class EnchiridionFabric implements ModInitializer {
    @Override
    public void onInitialize() {
        // Passes the Fabric side of the platform helper into the common code.
        Enchiridion.init(new EnchiridionFabricPlatformHelper());
        // Categories are loaded from data packs and sent to clients, with the direct codec used
        // for both the files and the network.
        DynamicRegistries.registerSynced(EnchiridionRegistries.ENCHANTMENT_CATEGORY, EnchantmentCategory.DIRECT_CODEC);
        DynamicRegistries.registerSynced(EnchiridionRegistries.ENCHANTING_TABLE_PARTICLE_PROVIDER, EnchantingTableParticleProvider.CODEC);
        // The six serverbound payloads, each paired with the codec that reads it on the server.
        PayloadTypeRegistry.playC2S().register(QueryEnchantingTableValuesServerboundPayload.TYPE, QueryEnchantingTableValuesServerboundPayload.STREAM_CODEC);
        PayloadTypeRegistry.playC2S().register(SwapEnchantedItemFunctionServerboundPayload.TYPE, SwapEnchantedItemFunctionServerboundPayload.STREAM_CODEC);
        PayloadTypeRegistry.playC2S().register(SyncEnchantScrollIndexServerboundPayload.TYPE, SyncEnchantScrollIndexServerboundPayload.STREAM_CODEC);
        PayloadTypeRegistry.playC2S().register(QueryChiseledBookshelfCategoriesServerboundPayload.TYPE, QueryChiseledBookshelfCategoriesServerboundPayload.STREAM_CODEC);
        PayloadTypeRegistry.playC2S().register(AttackEnchantmentEffectServerboundPayload.TYPE, AttackEnchantmentEffectServerboundPayload.STREAM_CODEC);
        PayloadTypeRegistry.playC2S().register(SyncCurrentSprintDirectionServerboundPayload.TYPE, SyncCurrentSprintDirectionServerboundPayload.STREAM_CODEC);
        // The seven clientbound payloads; registering them here lets the server encode them.
        PayloadTypeRegistry.playS2C().register(SendEnchantingTableParticlesClientboundPayload.TYPE, SendEnchantingTableParticlesClientboundPayload.STREAM_CODEC);
        PayloadTypeRegistry.playS2C().register(SyncEnchantingTableLevelUpValuesClientboundPayload.TYPE, SyncEnchantingTableLevelUpValuesClientboundPayload.STREAM_CODEC);
        PayloadTypeRegistry.playS2C().register(SyncItemUseDurationClientboundPayload.TYPE, SyncItemUseDurationClientboundPayload.STREAM_CODEC);
        PayloadTypeRegistry.playS2C().register(SyncSmashAttackSourceClientboundPayload.TYPE, SyncSmashAttackSourceClientboundPayload.STREAM_CODEC);
        PayloadTypeRegistry.playS2C().register(SyncWhirlpoolPercentageClientboundPayload.TYPE, SyncWhirlpoolPercentageClientboundPayload.STREAM_CODEC);
        PayloadTypeRegistry.playS2C().register(SendEnchantmentCategoryFromCommandClientboundPayload.TYPE, SendEnchantmentCategoryFromCommandClientboundPayload.STREAM_CODEC);
        // Only the Fabric side sends this one, carrying the siphoning recipe book settings.
        PayloadTypeRegistry.playS2C().register(SendRecipeBookValuesClientboundPacket.TYPE, SendRecipeBookValuesClientboundPacket.STREAM_CODEC);
        // Each time a player joins, the siphoning settings stored in that player's server-side
        // recipe book are sent to their client.
        ServerPlayConnectionEvents.JOIN.register((player, server) -> ServerPlayNetworking.send(player, new SendRecipeBookValuesClientboundPacket(player.getRecipeBook().getBookSettings().getSettings(EnchiridionRecipeBook.SIPHONING))));
        // Each receiver passes the payload and the sending server player, taken from the context,
        // to the matching shared handler.
        ServerPlayNetworking.registerGlobalReceiver(QueryEnchantingTableValuesServerboundPayload.TYPE, (payload, context) -> EnchiridionServerboundPayloadHandlers.handleQueryingEnchantingTableValues(payload, context.player()));
        ServerPlayNetworking.registerGlobalReceiver(SwapEnchantedItemFunctionServerboundPayload.TYPE, (payload, context) -> EnchiridionServerboundPayloadHandlers.handleSwappingEnchantedItemFunction(payload, context.player()));
        ServerPlayNetworking.registerGlobalReceiver(SyncEnchantScrollIndexServerboundPayload.TYPE, (payload, context) -> EnchiridionServerboundPayloadHandlers.handleSyncEnchantScrollIndex(payload, context.player()));
        ServerPlayNetworking.registerGlobalReceiver(QueryChiseledBookshelfCategoriesServerboundPayload.TYPE, (payload, context) -> EnchiridionServerboundPayloadHandlers.handleQueryingChiseledBookshelfCategories(payload, context.player()));
        ServerPlayNetworking.registerGlobalReceiver(AttackEnchantmentEffectServerboundPayload.TYPE, (payload, context) -> EnchiridionServerboundPayloadHandlers.handleAttackEnchantmentEffects(payload, context.player()));
        ServerPlayNetworking.registerGlobalReceiver(SyncCurrentSprintDirectionServerboundPayload.TYPE, (payload, context) -> EnchiridionServerboundPayloadHandlers.handleSyncingCurrentSprintDirection(payload, context.player()));
        // The callback lets the shared code change the enchanted book's default components through
        // context::modify.
        DefaultItemComponentEvents.MODIFY.register(context -> EnchiridionDefaultComponents.modifyEnchantedBookDefaultComponent(context::modify));
    }
}
