// Replacement for Greenhouse Config's ConfigMapBuilder: a config map's values (name, comment, codec, default, getter) in the order of its record's components.
package lgbt.greenhouse.config.api.v3.builder;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

import java.lang.reflect.RecordComponent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;

import lgbt.greenhouse.config.api.v3.GreenhouseConfigValueCodec;

/**
 * @param <C> the whole config
 * @param <T> the record this map decodes to, made with its values in order
 * @param <G> what the values' getters read (T)
 * @param <P> the record of the map this one sits in ({@code Void} at the top)
 */
public final class ConfigMapBuilder<C, T extends G, G, P> {
    private final Class<T> type;
    private final List<Value<G, ?>> values = new ArrayList<>();
    private final Map<String, String> comments = new LinkedHashMap<>();

    public ConfigMapBuilder(Class<T> type) {
        this.type = type;
    }

    public <V> ConfigMapBuilder<C, T, G, P> withValue(String name, String comment, Codec<V> codec, V defaultValue, Function<G, V> getter) {
        values.add(new Value<>(GreenhouseConfigValueCodec.create(name, codec, defaultValue), defaultValue, getter));
        comments.put(name, comment);
        return this;
    }

    public <M> ConfigMapBuilder<C, T, G, P> withMapValue(Class<M> type, String name, String comment, Function<G, M> getter, Consumer<ConfigMapBuilder<C, M, M, T>> values) {
        ConfigMapBuilder<C, M, M, T> map = new ConfigMapBuilder<>(type);
        values.accept(map);
        map.comments.forEach((path, text) -> comments.put(name + "." + path, text));
        return withValue(name, comment, map.codec().codec(), map.defaultValue(), getter);
    }

    /** The comments by dotted path. */
    public Map<String, String> comments() {
        return comments;
    }

    public T defaultValue() {
        return create(values.stream().map(Value::defaultValue).toArray());
    }

    public MapCodec<T> codec() {
        return new MapCodec<>() {
            public <J> DataResult<T> decode(DynamicOps<J> ops, Map<String, J> input) {
                Object[] args = new Object[values.size()];
                for (int i = 0; i < args.length; i++) {
                    DataResult<?> value = values.get(i).codec().decode(ops, input);
                    if (!value.isSuccess()) return DataResult.error(() -> value.errorMessage().orElseThrow());
                    args[i] = value.getOrThrow();
                }
                return DataResult.success(create(args));
            }

            public <J> DataResult<Map<String, J>> encode(T value, DynamicOps<J> ops, Map<String, J> out) {
                DataResult<Map<String, J>> result = DataResult.success(out);
                for (Value<G, ?> field : values) result = result.flatMap(map -> field.encode(value, ops, map));
                return result;
            }
        };
    }

    private T create(Object[] args) {
        try {
            Class<?>[] types = Arrays.stream(type.getRecordComponents()).map(RecordComponent::getType).toArray(Class<?>[]::new);
            return type.getDeclaredConstructor(types).newInstance(args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create config record " + type.getName(), e);
        }
    }

    private record Value<G, V>(MapCodec<V> codec, V defaultValue, Function<G, V> getter) {
        <J> DataResult<Map<String, J>> encode(G from, DynamicOps<J> ops, Map<String, J> out) {
            return codec.encode(getter.apply(from), ops, out);
        }
    }
}
