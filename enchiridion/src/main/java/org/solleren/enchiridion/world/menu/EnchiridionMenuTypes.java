/*
 * Registers the menu type used by the siphoning table's menu. The platform helper builds the
 * actual type, and SiphoningMenu's constructor reads the type back through SIPHONING.
 */
package org.solleren.enchiridion.world.menu;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.inventory.MenuType;

import org.solleren.enchiridion.Enchiridion;
import org.solleren.enchiridion.registry.EnchiridionDeferredRegistry;
import org.solleren.enchiridion.registry.EnchiridionDeferredValue;

public class EnchiridionMenuTypes {

    public static final EnchiridionDeferredRegistry<MenuType<?>> DEFERRED = EnchiridionDeferredRegistry.create(BuiltInRegistries.MENU);

    public static final EnchiridionDeferredValue<MenuType<?>, MenuType<SiphoningMenu>> SIPHONING =
        DEFERRED.register("siphoning", () -> Enchiridion.getPlatformHelper().createMenuType().get());
}
