package org.solleren.enchiridion.fabric;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.registry.DynamicRegistries;
import net.fabricmc.fabric.api.item.v1.DefaultItemComponentEvents;

import org.solleren.enchiridion.Enchiridion;
import org.solleren.enchiridion.fabric.platform.EnchiridionFabricPlatformHelper;
import org.solleren.enchiridion.registry.EnchiridionRegistries;
import org.solleren.enchiridion.world.component.EnchiridionDefaultComponents;
import org.solleren.enchiridion.world.item.enchantment.category.EnchantmentCategory;

public class EnchiridionFabric implements ModInitializer {
    @Override
    public void onInitialize() {
        Enchiridion.init(new EnchiridionFabricPlatformHelper());
        DynamicRegistries.registerSynced(EnchiridionRegistries.ENCHANTMENT_CATEGORY, EnchantmentCategory.DIRECT_CODEC);
        DefaultItemComponentEvents.MODIFY.register(context -> EnchiridionDefaultComponents.modifyEnchantedBookDefaultComponent(context::modify));
    }
}
