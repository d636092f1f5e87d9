// Stand-in for Minecraft's MenuType: a kind of menu, registered in BuiltInRegistries.MENU.
package net.minecraft.world.inventory;

public class MenuType<T extends AbstractContainerMenu> {
}
