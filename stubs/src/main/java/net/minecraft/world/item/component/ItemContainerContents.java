// Stand-in for Minecraft's ItemContainerContents: the items a container holds, as its component.
package net.minecraft.world.item.component;

import java.util.List;
import net.minecraft.world.item.ItemStack;

public record ItemContainerContents(List<ItemStack> nonEmptyItems) {
}
