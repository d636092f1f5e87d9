// Replacement for Cowponents' CowponentsEntityHelper: component values held per entity, keyed by data component type.
package lgbt.greenhouse.cowponents.entities.api.v1;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.core.component.DataComponentType;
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

    public static <T> void set(Entity entity, DataComponentType<T> type, T value) {
        of(entity).put(type, value);
    }

    public static void remove(Entity entity, DataComponentType<?> type) {
        of(entity).remove(type);
    }
}
