// Replacement for Cowponents' CowponentsBlockEntityHelper: component values held per block entity, keyed by data component type.
package lgbt.greenhouse.cowponents.block_entities.api.v1;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.level.block.entity.BlockEntity;

public final class CowponentsBlockEntityHelper {
    private static final Map<BlockEntity, Map<DataComponentType<?>, Object>> COMPONENTS = new WeakHashMap<>();

    private CowponentsBlockEntityHelper() {}

    public static boolean has(BlockEntity blockEntity, DataComponentType<?> type) {
        return COMPONENTS.getOrDefault(blockEntity, Map.of()).containsKey(type);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(BlockEntity blockEntity, DataComponentType<T> type) {
        return (T) COMPONENTS.getOrDefault(blockEntity, Map.of()).get(type);
    }

    public static <T> void set(BlockEntity blockEntity, DataComponentType<T> type, T value) {
        COMPONENTS.computeIfAbsent(blockEntity, b -> new IdentityHashMap<>()).put(type, value);
    }
}
