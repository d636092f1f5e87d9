package org.solleren.enchiridion.neoforge;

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
import org.solleren.enchiridion.network.clientbound.SendEnchantmentCategoryFromCommandClientboundPayload;
import org.solleren.enchiridion.network.clientbound.SyncItemUseDurationClientboundPayload;
import org.solleren.enchiridion.registry.EnchiridionRegistries;
import org.solleren.enchiridion.world.item.enchantment.category.EnchantmentCategory;

/**
 * The NeoForge start: the common init and the loot modifiers, once registries take entries, the
 * synced enchantment category registry and the clientbound payloads.
 */
@Mod(Enchiridion.MOD_ID)
public class EnchiridionNeoForge {
    public EnchiridionNeoForge(IEventBus modBus) {
        // Queues the NeoForge conditions in the common holder before the init registers it.
        EnchiridionLootItemConditionsNeoForge.init();
        modBus.addListener(RegisterEvent.class, event -> {
            if (!event.getRegistryKey().equals(NeoForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS)) return;
            Enchiridion.init(new EnchiridionNeoForgePlatformHelper());
            EnchiridionLootModifiers.DEFERRED.registerContents();
        });
        modBus.addListener(DataPackRegistryEvent.NewRegistry.class, event -> event.dataPackRegistry(EnchiridionRegistries.ENCHANTMENT_CATEGORY, EnchantmentCategory.DIRECT_CODEC, EnchantmentCategory.DIRECT_CODEC));
        modBus.addListener(RegisterPayloadHandlersEvent.class, event -> event.registrar("1")
                .playToClient(SyncItemUseDurationClientboundPayload.TYPE, SyncItemUseDurationClientboundPayload.STREAM_CODEC, (p, c) -> EnchiridionClientboundPayloadHandlers.handleSyncingItemUseDuration(p))
                .playToClient(SendEnchantmentCategoryFromCommandClientboundPayload.TYPE, SendEnchantmentCategoryFromCommandClientboundPayload.STREAM_CODEC, (p, c) -> EnchiridionClientboundPayloadHandlers.handleSentEnchantmentCategoryFromCommand(p)));
    }
}
