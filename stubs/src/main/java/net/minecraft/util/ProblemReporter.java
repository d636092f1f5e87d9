// Stand-in for Minecraft's ProblemReporter: collects problems found while loading, with where they were.
package net.minecraft.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

public interface ProblemReporter {
    interface Problem {
        String description();
    }

    class Collector implements ProblemReporter {
        public final List<Map.Entry<String, Problem>> problems = new ArrayList<>();

        public void forEach(BiConsumer<String, Problem> action) {
            problems.forEach(e -> action.accept(e.getKey(), e.getValue()));
        }
    }
}
