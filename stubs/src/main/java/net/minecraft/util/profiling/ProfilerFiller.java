// Stand-in for Minecraft's ProfilerFiller: a profiler; nothing here is profiled.
package net.minecraft.util.profiling;

public interface ProfilerFiller {
    ProfilerFiller EMPTY = new ProfilerFiller() {
    };
}
