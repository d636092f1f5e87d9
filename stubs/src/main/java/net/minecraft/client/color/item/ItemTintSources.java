// Stand-in for Minecraft's ItemTintSources: tint source codecs by the type id item model JSON names.
package net.minecraft.client.color.item;

import com.mojang.serialization.MapCodec;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.Identifier;

public class ItemTintSources {
    public static final Map<Identifier, MapCodec<? extends ItemTintSource>> ID_MAPPER = new HashMap<>();
}
