// Stand-in for Minecraft's ConditionalItemModelProperties: condition codecs by the property id item model JSON names.
package net.minecraft.client.renderer.item.properties.conditional;

import com.mojang.serialization.MapCodec;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.Identifier;

public class ConditionalItemModelProperties {
    public static final Map<Identifier, MapCodec<? extends ConditionalItemModelProperty>> ID_MAPPER = new HashMap<>();
}
