// Stand-in for Minecraft's ByteBufCodecs: stream codecs for numbers, strings and maps over a netty ByteBuf.
package net.minecraft.network.codec;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import io.netty.buffer.ByteBuf;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.JsonOps;
import com.google.gson.JsonElement;
import net.minecraft.resources.RegistryOps;
import java.nio.charset.StandardCharsets;
import java.util.function.Function;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.IntFunction;

public interface ByteBufCodecs {
    StreamCodec<ByteBuf, Integer> INT = StreamCodec.of(ByteBuf::writeInt, ByteBuf::readInt);
    StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);
    StreamCodec<ByteBuf, Float> FLOAT = StreamCodec.of(ByteBuf::writeFloat, ByteBuf::readFloat);
    StreamCodec<ByteBuf, Double> DOUBLE = StreamCodec.of(ByteBuf::writeDouble, ByteBuf::readDouble);
    StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of((buf, value) -> {
        int v = value;
        while ((v & ~0x7F) != 0) {
            buf.writeByte((v & 0x7F) | 0x80);
            v >>>= 7;
        }
        buf.writeByte(v);
    }, buf -> {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new IllegalStateException("VarInt too big");
            byte b = buf.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    });
    /**
     * No length limit is checked, unlike the game, which rejects strings past 32767 characters.
     */
    StreamCodec<ByteBuf, String> STRING_UTF8 = StreamCodec.of((buf, s) -> {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        VAR_INT.encode(buf, bytes.length);
        buf.writeBytes(bytes);
    }, buf -> {
        byte[] bytes = new byte[VAR_INT.decode(buf)];
        buf.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    });

    static <B extends ByteBuf, K, V, M extends Map<K, V>> StreamCodec<B, M> map(IntFunction<? extends M> factory,
                                                                              StreamCodec<? super B, K> keyCodec,
                                                                              StreamCodec<? super B, V> valueCodec) {
        return StreamCodec.of((buf, map) -> {
            VAR_INT.encode(buf, map.size());
            map.forEach((k, v) -> {
                keyCodec.encode(buf, k);
                valueCodec.encode(buf, v);
            });
        }, buf -> {
            int size = VAR_INT.decode(buf);
            M map = factory.apply(size);
            for (int i = 0; i < size; i++) {
                K key = keyCodec.decode(buf);
                map.put(key, valueCodec.decode(buf));
            }
            return map;
        });
    }

    /** The value as the JSON text its codec writes. */
    static <T> StreamCodec<ByteBuf, T> fromCodec(Codec<T> codec) {
        return fromCodec(codec, buf -> JsonOps.INSTANCE);
    }

    /** As fromCodec, resolving registry entries in the buffer's registries. */
    static <T> StreamCodec<RegistryFriendlyByteBuf, T> fromCodecWithRegistries(Codec<T> codec) {
        return fromCodec(codec, buf -> RegistryOps.create(JsonOps.INSTANCE, buf.registryAccess()));
    }

    private static <B extends ByteBuf, T> StreamCodec<B, T> fromCodec(Codec<T> codec, Function<B, DynamicOps<JsonElement>> ops) {
        // Unlike the game, which sends the value as binary NBT through NbtOps, this writes it as a
        // length-prefixed UTF-8 string.
        return StreamCodec.of((buf, value) -> STRING_UTF8.encode(buf, codec.encodeStart(ops.apply(buf), value).getOrThrow().toString()),
                buf -> codec.parse(ops.apply(buf), JsonParser.parseString(STRING_UTF8.decode(buf))).getOrThrow());
    }

    /** A registry entry by its id, resolved in the buffer's registries. */
    static <T> StreamCodec<RegistryFriendlyByteBuf, Holder<T>> holderRegistry(ResourceKey<? extends Registry<T>> key) {
        // The entry goes as its identifier string, where the game writes its numeric registry id
        // as a VarInt.
        return StreamCodec.of((buf, holder) -> Identifier.STREAM_CODEC.encode(buf, holder.unwrapKey().orElseThrow().identifier()),
                buf -> {
                    Identifier id = Identifier.STREAM_CODEC.decode(buf);
                    return buf.registryAccess().lookupOrThrow(key).get(ResourceKey.create(key, id))
                            .orElseThrow(() -> new IllegalStateException("Unknown " + key.identifier() + " entry " + id));
                });
    }

    /** A present flag, then the value if present. */
    static <B extends ByteBuf, V> StreamCodec<B, Optional<V>> optional(StreamCodec<? super B, V> codec) {
        return StreamCodec.of((buf, value) -> {
            buf.writeBoolean(value.isPresent());
            value.ifPresent(v -> codec.encode(buf, v));
        }, buf -> buf.readBoolean() ? Optional.of(codec.decode(buf)) : Optional.empty());
    }

    /** The size as a VarInt, then each element. */
    static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list() {
        return codec -> StreamCodec.of((buf, list) -> {
            VAR_INT.encode(buf, list.size());
            list.forEach(v -> codec.encode(buf, v));
        }, buf -> {
            int size = VAR_INT.decode(buf);
            List<V> list = new ArrayList<>(size);
            for (int i = 0; i < size; i++) list.add(codec.decode(buf));
            return list;
        });
    }
}
