// Stand-in for Minecraft's ComponentSerialization: the JSON codec of components: "text", {"text"}, {"translate"} or {"atlas", "sprite"}.
package net.minecraft.network.chat;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.network.chat.contents.ObjectContents;
import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.network.chat.contents.objects.AtlasSprite;
import net.minecraft.resources.Identifier;

public class ComponentSerialization {
    private static final MapCodec<AtlasSprite> SPRITE = RecordCodecBuilder.mapCodec(i -> i.group(
            Identifier.CODEC.fieldOf("atlas").forGetter(AtlasSprite::atlas),
            Identifier.CODEC.fieldOf("sprite").forGetter(AtlasSprite::sprite)
    ).apply(i, AtlasSprite::new));

    public static final Codec<Component> CODEC = new Codec<>() {
        public <T> DataResult<Component> parse(DynamicOps<T> ops, T input) {
            DataResult<String> literal = ops.getStringValue(input);
            if (literal.isSuccess()) return literal.map(Component::literal);
            return ops.getMap(input).flatMap(map -> {
                // Only the text itself is read, unlike the game, which also reads style, "extra"
                // siblings and "with" arguments.
                if (map.containsKey("text")) return ops.getStringValue(map.get("text")).map(Component::literal);
                if (map.containsKey("translate")) return ops.getStringValue(map.get("translate")).map(Component::translatable);
                if (map.containsKey("sprite")) return SPRITE.decode(ops, map).map(Component::object);
                return DataResult.error(() -> "Not a text component: " + input);
            });
        }

        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Component value) {
            return switch (value.getContents()) {
                case PlainTextContents(String text) -> DataResult.success(ops.createString(text));
                // The arguments are dropped, where the game writes them under "with".
                case TranslatableContents(String key, var args) -> DataResult.success(ops.createMap(Map.of("translate", ops.createString(key))));
                case ObjectContents(AtlasSprite sprite) -> SPRITE.encode(sprite, ops, new LinkedHashMap<>()).map(ops::createMap);
                default -> DataResult.error(() -> "Cannot encode component " + value);
            };
        }
    };
}
