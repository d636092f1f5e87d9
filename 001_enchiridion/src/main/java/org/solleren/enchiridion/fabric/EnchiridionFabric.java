package org.solleren.enchiridion.fabric;

import net.fabricmc.api.ModInitializer;

import org.solleren.enchiridion.Enchiridion;
import org.solleren.enchiridion.fabric.platform.EnchiridionFabricPlatformHelper;

public class EnchiridionFabric implements ModInitializer {
    @Override
    public void onInitialize() {
        Enchiridion.init(new EnchiridionFabricPlatformHelper());
    }
}
