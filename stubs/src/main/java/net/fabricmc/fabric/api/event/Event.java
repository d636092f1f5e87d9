// Replacement for Fabric API's Event: listeners registered in turn, by phase (phases ordered after one another), called through the invoker.
package net.fabricmc.fabric.api.event;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.resources.Identifier;

public class Event<T> {
    private final Class<T> type;
    private final Function<T[], T> invokerFactory;
    public static final Identifier DEFAULT_PHASE = Identifier.fromNamespaceAndPath("fabric", "default");
    private final Map<Identifier, List<T>> phases = new LinkedHashMap<>(Map.of(DEFAULT_PHASE, new ArrayList<>()));
    private final List<Identifier[]> orderings = new ArrayList<>();
    private T invoker;

    Event(Class<T> type, Function<T[], T> invokerFactory) {
        this.type = type;
        this.invokerFactory = invokerFactory;
        rebuild();
    }

    public T invoker() {
        return invoker;
    }

    public void register(T listener) {
        register(DEFAULT_PHASE, listener);
    }

    public void register(Identifier phase, T listener) {
        // Neither a null phase nor a null listener is rejected, and no lock is taken, unlike
        // Fabric, which checks both and registers under a lock.
        phases.computeIfAbsent(phase, p -> new ArrayList<>()).add(listener);
        rebuild();
    }

    /** The first phase's listeners run before the second's. */
    public void addPhaseOrdering(Identifier first, Identifier second) {
        orderings.add(new Identifier[] {first, second});
        phases.computeIfAbsent(first, p -> new ArrayList<>());
        phases.computeIfAbsent(second, p -> new ArrayList<>());
        rebuild();
    }

    @SuppressWarnings("unchecked")
    private void rebuild() {
        List<Identifier> left = new ArrayList<>(phases.keySet());
        List<T> listeners = new ArrayList<>();
        while (!left.isEmpty()) {
            Identifier next = left.stream().filter(p -> orderings.stream().noneMatch(o -> o[1].equals(p) && left.contains(o[0]))).findFirst().orElse(left.getFirst());
            left.remove(next);
            listeners.addAll(phases.get(next));
        }
        invoker = invokerFactory.apply(listeners.toArray((T[]) Array.newInstance(type, 0)));
    }
}
