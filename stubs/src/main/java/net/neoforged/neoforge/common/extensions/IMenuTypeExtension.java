// Stand-in for NeoForge's IMenuTypeExtension: a menu type whose client side reads extra data; the NeoForge start has no client, so the factory is not kept.
package net.neoforged.neoforge.common.extensions;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.network.IContainerFactory;

public interface IMenuTypeExtension {
    static <T extends AbstractContainerMenu> MenuType<T> create(IContainerFactory<T> factory) {
        // Drops the factory, unlike NeoForge, which builds client menus with it.
        return new MenuType<>();
    }
}
