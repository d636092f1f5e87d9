/*
 * Entry point that NeoForge constructs with the mod's event bus; it wires the mod up by adding
 * listeners rather than doing the work at once. Common init and the loot modifier registration
 * wait for the registry event of the global loot modifier serializers. Two data-pack registries
 * are declared with codecs that also send them to clients. Every custom payload is bound to its
 * type, stream codec and handler under network version "1", clientbound ones to client handlers
 * and serverbound ones to server handlers that get the sending player.
 */
package org.solleren.enchiridion.neoforge;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.DataPackRegistryEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.solleren.enchiridion.Enchiridion;
import org.solleren.enchiridion.client.network.EnchiridionClientboundPayloadHandlers;
import org.solleren.enchiridion.neoforge.platform.EnchiridionNeoForgePlatformHelper;
import org.solleren.enchiridion.neoforge.world.loot.modifier.EnchiridionLootModifiers;
import org.solleren.enchiridion.neoforge.world.loot.predicate.EnchiridionLootItemConditionsNeoForge;
import org.solleren.enchiridion.network.EnchiridionServerboundPayloadHandlers;
import org.solleren.enchiridion.network.clientbound.SendEnchantingTableParticlesClientboundPayload;
import org.solleren.enchiridion.network.clientbound.SendEnchantmentCategoryFromCommandClientboundPayload;
import org.solleren.enchiridion.network.clientbound.SyncEnchantingTableLevelUpValuesClientboundPayload;
import org.solleren.enchiridion.network.clientbound.SyncItemUseDurationClientboundPayload;
import org.solleren.enchiridion.network.clientbound.SyncSmashAttackSourceClientboundPayload;
import org.solleren.enchiridion.network.clientbound.SyncWhirlpoolPercentageClientboundPayload;
import org.solleren.enchiridion.network.serverbound.AttackEnchantmentEffectServerboundPayload;
import org.solleren.enchiridion.network.serverbound.QueryChiseledBookshelfCategoriesServerboundPayload;
import org.solleren.enchiridion.network.serverbound.QueryEnchantingTableValuesServerboundPayload;
import org.solleren.enchiridion.network.serverbound.SwapEnchantedItemFunctionServerboundPayload;
import org.solleren.enchiridion.network.serverbound.SyncCurrentSprintDirectionServerboundPayload;
import org.solleren.enchiridion.network.serverbound.SyncEnchantScrollIndexServerboundPayload;
import org.solleren.enchiridion.registry.EnchiridionRegistries;
import org.solleren.enchiridion.world.item.enchantment.category.EnchantmentCategory;
import org.solleren.enchiridion.world.item.enchantment.table.provider.particle.EnchantingTableParticleProvider;

/**
 * The NeoForge start: the common init and the loot modifiers, once registries take entries, the
 * synced data-pack registries and the payloads.
 */
@Mod(Enchiridion.ID)
public class EnchiridionNeoForge {
    /**
     * Only the conditions init runs in the constructor; everything else runs from the listeners
     * below, later, when NeoForge posts each event on the mod bus.
     */
    public EnchiridionNeoForge(IEventBus modBus) {
        // Queues the NeoForge conditions in the common holder before the init registers it.
        EnchiridionLootItemConditionsNeoForge.init();
        // RegisterEvent is posted once per registry, so this listener runs many times and has to
        // filter by key.
        modBus.addListener(RegisterEvent.class, event -> {
            // Any key but the global loot modifier serializers returns at once, so the common init
            // and the modifier registration run only in that one registry's event.
            if (!event.getRegistryKey().equals(NeoForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS)) return;
            // Common init gets the NeoForge platform helper and runs during registration rather
            // than in the constructor.
            Enchiridion.init(new EnchiridionNeoForgePlatformHelper());
            // Runs after the common init in the same event, so the init has finished before the
            // modifier serializers are registered.
            EnchiridionLootModifiers.DEFERRED.registerContents();
        });
        // Passing the codec a second time as the network codec makes NeoForge send this registry's
        // entries to clients; with no network codec it would stay on the server.
        modBus.addListener(DataPackRegistryEvent.NewRegistry.class, event -> event.dataPackRegistry(EnchiridionRegistries.ENCHANTMENT_CATEGORY, EnchantmentCategory.DIRECT_CODEC, EnchantmentCategory.DIRECT_CODEC));
        // Declared the same way as the categories, so the particle providers also reach clients.
        modBus.addListener(DataPackRegistryEvent.NewRegistry.class, event -> event.dataPackRegistry(EnchiridionRegistries.ENCHANTING_TABLE_PARTICLE_PROVIDER, EnchantingTableParticleProvider.CODEC, EnchantingTableParticleProvider.CODEC));
        // Both sides must register version "1" for these payloads to be accepted. Clientbound
        // handlers take only the payload; serverbound ones also take the context's player, cast to
        // ServerPlayer since those payloads are handled on the server.
        modBus.addListener(RegisterPayloadHandlersEvent.class, event -> event.registrar("1")
                .playToClient(SyncItemUseDurationClientboundPayload.TYPE, SyncItemUseDurationClientboundPayload.STREAM_CODEC, (p, c) -> EnchiridionClientboundPayloadHandlers.handleSyncingItemUseDuration(p))
                .playToClient(SendEnchantmentCategoryFromCommandClientboundPayload.TYPE, SendEnchantmentCategoryFromCommandClientboundPayload.STREAM_CODEC, (p, c) -> EnchiridionClientboundPayloadHandlers.handleSentEnchantmentCategoryFromCommand(p))
                .playToClient(SendEnchantingTableParticlesClientboundPayload.TYPE, SendEnchantingTableParticlesClientboundPayload.STREAM_CODEC, (p, c) -> EnchiridionClientboundPayloadHandlers.handleSentEnchantingTableParticles(p))
                .playToClient(SyncEnchantingTableLevelUpValuesClientboundPayload.TYPE, SyncEnchantingTableLevelUpValuesClientboundPayload.STREAM_CODEC, (p, c) -> EnchiridionClientboundPayloadHandlers.handleSyncingEnchantingLevelUpValues(p))
                .playToClient(SyncSmashAttackSourceClientboundPayload.TYPE, SyncSmashAttackSourceClientboundPayload.STREAM_CODEC, (p, c) -> EnchiridionClientboundPayloadHandlers.handleSyncingSmashAttackSource(p))
                .playToClient(SyncWhirlpoolPercentageClientboundPayload.TYPE, SyncWhirlpoolPercentageClientboundPayload.STREAM_CODEC, (p, c) -> EnchiridionClientboundPayloadHandlers.handleSyncingWhirlpoolPercentage(p))
                .playToServer(QueryEnchantingTableValuesServerboundPayload.TYPE, QueryEnchantingTableValuesServerboundPayload.STREAM_CODEC, (p, c) -> EnchiridionServerboundPayloadHandlers.handleQueryingEnchantingTableValues(p, (ServerPlayer) c.player()))
                .playToServer(SwapEnchantedItemFunctionServerboundPayload.TYPE, SwapEnchantedItemFunctionServerboundPayload.STREAM_CODEC, (p, c) -> EnchiridionServerboundPayloadHandlers.handleSwappingEnchantedItemFunction(p, (ServerPlayer) c.player()))
                .playToServer(SyncEnchantScrollIndexServerboundPayload.TYPE, SyncEnchantScrollIndexServerboundPayload.STREAM_CODEC, (p, c) -> EnchiridionServerboundPayloadHandlers.handleSyncEnchantScrollIndex(p, (ServerPlayer) c.player()))
                .playToServer(QueryChiseledBookshelfCategoriesServerboundPayload.TYPE, QueryChiseledBookshelfCategoriesServerboundPayload.STREAM_CODEC, (p, c) -> EnchiridionServerboundPayloadHandlers.handleQueryingChiseledBookshelfCategories(p, (ServerPlayer) c.player()))
                .playToServer(AttackEnchantmentEffectServerboundPayload.TYPE, AttackEnchantmentEffectServerboundPayload.STREAM_CODEC, (p, c) -> EnchiridionServerboundPayloadHandlers.handleAttackEnchantmentEffects(p, (ServerPlayer) c.player()))
                .playToServer(SyncCurrentSprintDirectionServerboundPayload.TYPE, SyncCurrentSprintDirectionServerboundPayload.STREAM_CODEC, (p, c) -> EnchiridionServerboundPayloadHandlers.handleSyncingCurrentSprintDirection(p, (ServerPlayer) c.player())));
    }
}
