// Stand-in for Minecraft's ItemTags: the item tags the mod names; their contents come from data.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public class ItemTags {
    public static final TagKey<Item> SKULLS = TagKey.create(Registries.ITEM, Identifier.withDefaultNamespace("skulls"));
}
