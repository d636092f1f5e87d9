// Stand-in for Minecraft's DataComponentPatch: components set ({"ns:id": value}) or removed ({"!ns:id": {}}) relative to an item's defaults.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

public final class DataComponentPatch {
    public static final DataComponentPatch EMPTY = new DataComponentPatch(Map.of());
    public static final Codec<DataComponentPatch> CODEC = new Codec<>() {
        public <T> DataResult<DataComponentPatch> parse(DynamicOps<T> ops, T input) {
            return ops.getMap(input).flatMap(entries -> {
                Map<DataComponentType<?>, Optional<?>> map = new LinkedHashMap<>();
                for (Map.Entry<String, T> e : entries.entrySet()) {
                    boolean removed = e.getKey().startsWith("!");
                    Identifier id = Identifier.parse(removed ? e.getKey().substring(1) : e.getKey());
                    DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(id);
                    if (type == null || type.codec() == null) return DataResult.error(() -> "Unknown or unsaved component " + id);
                    if (removed) {
                        map.put(type, Optional.empty());
                        continue;
                    }
                    DataResult<?> value = type.codec().parse(ops, e.getValue());
                    if (!value.isSuccess()) return value.<DataComponentPatch>map(v -> null).mapError(m -> id + ": " + m);
                    map.put(type, Optional.of(value.getOrThrow()));
                }
                return DataResult.success(new DataComponentPatch(map));
            });
        }

        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, DataComponentPatch patch) {
            Map<String, T> out = new LinkedHashMap<>();
            for (Map.Entry<DataComponentType<?>, Optional<?>> e : patch.map.entrySet()) {
                Identifier id = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(e.getKey());
                if (e.getKey().codec() == null) continue; // transient: left out of saves
                if (id == null) return DataResult.error(() -> "Unregistered component " + e.getKey());
                if (e.getValue().isEmpty()) {
                    out.put("!" + id, ops.createMap(Map.of()));
                    continue;
                }
                DataResult<T> value = encode(ops, e.getKey(), e.getValue().get());
                if (!value.isSuccess()) return value.mapError(m -> id + ": " + m);
                out.put(id.toString(), value.getOrThrow());
            }
            return DataResult.success(ops.createMap(out));
        }

        @SuppressWarnings("unchecked")
        private <T, V> DataResult<T> encode(DynamicOps<T> ops, DataComponentType<V> type, Object value) {
            return type.codec().encodeStart(ops, (V) value);
        }
    };
    // Entry count, then per entry: the type's id, whether it is set, and the value by the type's stream codec.
    @SuppressWarnings("unchecked")
    public static final StreamCodec<RegistryFriendlyByteBuf, DataComponentPatch> STREAM_CODEC = StreamCodec.of((buf, patch) -> {
        // The game's stream form differs: it writes the counts of set and removed entries first
        // and names each type by its registry number, while this stub writes one count and, per
        // entry, an Identifier and a set flag.
        ByteBufCodecs.VAR_INT.encode(buf, patch.map.size());
        patch.map.forEach((type, value) -> {
            if (type.streamCodec() == null) throw new IllegalStateException("Component " + type + " is not synced");
            Identifier.STREAM_CODEC.encode(buf, BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type));
            buf.writeBoolean(value.isPresent());
            value.ifPresent(v -> ((StreamCodec<? super RegistryFriendlyByteBuf, Object>) type.streamCodec()).encode(buf, v));
        });
    }, buf -> {
        Map<DataComponentType<?>, Optional<?>> map = new LinkedHashMap<>();
        for (int i = ByteBufCodecs.VAR_INT.decode(buf); i > 0; i--) {
            Identifier id = Identifier.STREAM_CODEC.decode(buf);
            DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(id);
            if (type == null || type.streamCodec() == null) throw new IllegalStateException("Unknown or unsynced component " + id);
            map.put(type, buf.readBoolean() ? Optional.of(type.streamCodec().decode(buf)) : Optional.empty());
        }
        return new DataComponentPatch(map);
    });
    final Map<DataComponentType<?>, Optional<?>> map;

    DataComponentPatch(Map<DataComponentType<?>, Optional<?>> map) {
        this.map = map;
    }

    /** Null when the patch leaves the type alone; empty when it removes it. */
    @SuppressWarnings("unchecked")
    public <T> Optional<? extends T> get(DataComponentType<? extends T> type) {
        return (Optional<? extends T>) map.get(type);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DataComponentPatch patch && patch.map.equals(map);
    }

    @Override
    public int hashCode() {
        return map.hashCode();
    }
}
