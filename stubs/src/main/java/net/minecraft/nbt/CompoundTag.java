// Stand-in for Minecraft's CompoundTag: named values (numbers, strings, booleans, lists, nested tags), read from any DynamicOps.
package net.minecraft.nbt;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CompoundTag {
    public static final Codec<CompoundTag> CODEC = new Codec<>() {
        public <T> DataResult<CompoundTag> parse(DynamicOps<T> ops, T input) {
            return ops.getMap(input).map(map -> (CompoundTag) read(ops, input));
        }

        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, CompoundTag value) {
            return DataResult.success(write(ops, value));
        }
    };
    /**
     * Values are plain Java objects (CompoundTag, List, Boolean, Number, String) rather than the
     * game's typed Tag objects.
     */
    public final Map<String, Object> values = new LinkedHashMap<>();

    private static <T> Object read(DynamicOps<T> ops, T input) {
        DataResult<Map<String, T>> map = ops.getMap(input);
        if (map.isSuccess()) {
            CompoundTag tag = new CompoundTag();
            map.getOrThrow().forEach((k, v) -> tag.values.put(k, read(ops, v)));
            return tag;
        }
        DataResult<List<T>> list = ops.getList(input);
        if (list.isSuccess()) return list.getOrThrow().stream().map(v -> read(ops, v)).toList();
        // Booleans stay Boolean, unlike NBT, which has no boolean tag and stores one as a byte.
        DataResult<Boolean> bool = ops.getBooleanValue(input);
        if (bool.isSuccess()) return bool.getOrThrow();
        DataResult<Number> number = ops.getNumberValue(input);
        return number.isSuccess() ? number.getOrThrow() : ops.getStringValue(input).getOrThrow();
    }

    private static <T> T write(DynamicOps<T> ops, Object value) {
        if (value instanceof CompoundTag tag) {
            Map<String, T> out = new LinkedHashMap<>();
            tag.values.forEach((k, v) -> out.put(k, write(ops, v)));
            return ops.createMap(out);
        }
        if (value instanceof List<?> list) {
            List<T> out = new ArrayList<>();
            list.forEach(v -> out.add(write(ops, v)));
            return ops.createList(out);
        }
        if (value instanceof Boolean b) return ops.createBoolean(b);
        return value instanceof Number n ? ops.createNumeric(n) : ops.createString((String) value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag tag && tag.values.equals(values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }
}
