// Replacement for Cowponents' CowponentsEntityHelper: component values held per entity, keyed by data component type, saved and synced through the types' codecs.
package lgbt.greenhouse.cowponents.entities.api.v1;

import com.mojang.serialization.DynamicOps;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;

public final class CowponentsEntityHelper {
    private static final Map<Entity, Map<DataComponentType<?>, Object>> COMPONENTS = new WeakHashMap<>();

    private CowponentsEntityHelper() {}

    private static Map<DataComponentType<?>, Object> of(Entity entity) {
        return COMPONENTS.computeIfAbsent(entity, e -> new IdentityHashMap<>());
    }

    public static boolean has(Entity entity, DataComponentType<?> type) {
        return of(entity).containsKey(type);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Entity entity, DataComponentType<T> type) {
        return (T) of(entity).get(type);
    }

    public static <T> T getOrDefault(Entity entity, DataComponentType<T> type, T defaultValue) {
        T value = get(entity, type);
        return value != null ? value : defaultValue;
    }

    /** Setting null removes the component. */
    public static <T> void set(Entity entity, DataComponentType<T> type, T value) {
        if (value == null) of(entity).remove(type);
        else of(entity).put(type, value);
    }

    public static void remove(Entity entity, DataComponentType<?> type) {
        of(entity).remove(type);
    }

    /** When the entity is saved: each component with a codec, by its type's id. */
    @SuppressWarnings("unchecked")
    public static <T> T save(Entity entity, DynamicOps<T> ops) {
        Map<String, T> saved = new LinkedHashMap<>();
        of(entity).forEach((type, value) -> {
            if (type.codec() != null) {
                saved.put(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type).toString(), ((DataComponentType<Object>) type).codec().encodeStart(ops, value).getOrThrow());
            }
        });
        return ops.createMap(saved);
    }

    /** When the entity is loaded: the saved components replace the held ones. */
    @SuppressWarnings("unchecked")
    public static <T> void load(Entity entity, DynamicOps<T> ops, T input) {
        of(entity).clear();
        ops.getMap(input).getOrThrow().forEach((id, value) -> {
            DataComponentType<Object> type = (DataComponentType<Object>) BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(Identifier.parse(id));
            of(entity).put(type, type.codec().parse(ops, value).getOrThrow());
        });
    }

    /** When the entity is sent to a client: each component with a stream codec, after its type's id. */
    @SuppressWarnings("unchecked")
    public static void sync(Entity entity, RegistryFriendlyByteBuf buf) {
        Map<DataComponentType<?>, Object> synced = new IdentityHashMap<>(of(entity));
        synced.keySet().removeIf(type -> type.streamCodec() == null);
        ByteBufCodecs.VAR_INT.encode(buf, synced.size());
        synced.forEach((type, value) -> {
            Identifier.STREAM_CODEC.encode(buf, BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type));
            ((DataComponentType<Object>) type).streamCodec().encode(buf, value);
        });
    }

    /** On the client: the synced components replace the held ones. */
    public static void receive(Entity entity, RegistryFriendlyByteBuf buf) {
        of(entity).clear();
        for (int i = ByteBufCodecs.VAR_INT.decode(buf); i > 0; i--) {
            DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(Identifier.STREAM_CODEC.decode(buf));
            of(entity).put(type, type.streamCodec().decode(buf));
        }
    }
}
