// Replacement for Yumi Commons' SortableNode: a node with an id, linked to the nodes that must come after it.
package dev.yumi.commons.collections.toposort;

import java.util.ArrayList;
import java.util.List;

public abstract class SortableNode<I, N extends SortableNode<I, N>> {
    final List<N> subsequentNodes = new ArrayList<>();
    final List<N> previousNodes = new ArrayList<>();

    public abstract I getId();

    // first is sorted before second.
    public static <I, N extends SortableNode<I, N>> void link(N first, N second) {
        if (first == second) throw new IllegalArgumentException("Cannot link a node to itself: " + first.getId());
        if (!first.subsequentNodes.contains(second)) first.subsequentNodes.add(second);
        if (!second.previousNodes.contains(first)) second.previousNodes.add(first);
    }
}
