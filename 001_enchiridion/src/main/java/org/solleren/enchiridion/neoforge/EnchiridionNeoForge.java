package org.solleren.enchiridion.neoforge;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.registries.DataPackRegistryEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.solleren.enchiridion.Enchiridion;
import org.solleren.enchiridion.neoforge.platform.EnchiridionNeoForgePlatformHelper;
import org.solleren.enchiridion.neoforge.world.loot.modifier.EnchiridionLootModifiers;
import org.solleren.enchiridion.neoforge.world.loot.predicate.EnchiridionLootItemConditionsNeoForge;
import org.solleren.enchiridion.registry.EnchiridionRegistries;
import org.solleren.enchiridion.world.item.enchantment.category.EnchantmentCategory;

/**
 * The NeoForge start: the common init and the loot modifiers, once registries take entries, and
 * the synced enchantment category registry.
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
    }
}
