// Stand-in for Minecraft's JvmProfiler: told of each server tick; records nothing.
package net.minecraft.util.profiling.jfr;

public interface JvmProfiler {
    JvmProfiler INSTANCE = averageTickTime -> {
    };

    void onServerTick(float averageTickTime);
}
