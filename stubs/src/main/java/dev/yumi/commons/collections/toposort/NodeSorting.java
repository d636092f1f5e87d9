// Replacement for Yumi Commons' NodeSorting: sorts linked nodes topologically in place, ties broken by a comparator.
package dev.yumi.commons.collections.toposort;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class NodeSorting {
    private static final Logger LOG = LoggerFactory.getLogger("NodeSorting");

    private NodeSorting() {
    }

    // Returns false if the links form a cycle; each cycle is then broken at its first node by the comparator.
    public static <I, N extends SortableNode<I, N>> boolean sort(List<N> nodes, String description, Comparator<N> comparator) {
        Map<N, Integer> index = new IdentityHashMap<>();
        Map<N, Integer> pending = new IdentityHashMap<>();
        for (N node : nodes) index.putIfAbsent(node, index.size());
        for (N node : index.keySet()) {
            pending.put(node, (int) node.previousNodes.stream().filter(index::containsKey).count());
        }
        Comparator<N> order = comparator.thenComparing(index::get);
        PriorityQueue<N> ready = new PriorityQueue<>(order);
        pending.forEach((node, count) -> {
            if (count == 0) ready.add(node);
        });
        List<N> sorted = new ArrayList<>(index.size());
        boolean acyclic = true;
        while (sorted.size() < index.size()) {
            if (ready.isEmpty()) {
                acyclic = false;
                // On a cycle this stub frees just the least blocked node by the comparator, while
                // the library's sort collects each cycle into a strongly connected component and
                // orders its members by the comparator.
                N breaker = pending.keySet().stream().filter(n -> pending.get(n) > 0).min(order).orElseThrow();
                LOG.warn("Found a cycle while sorting {}, breaking it at {}", description, breaker.getId());
                pending.put(breaker, 0);
                ready.add(breaker);
            }
            N node = ready.poll();
            pending.put(node, -1);
            sorted.add(node);
            for (N next : node.subsequentNodes) {
                Integer count = pending.get(next);
                if (count != null && count > 0) {
                    pending.put(next, count - 1);
                    if (count == 1) ready.add(next);
                }
            }
        }
        nodes.clear();
        nodes.addAll(sorted);
        return acyclic;
    }
}
