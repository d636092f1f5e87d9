// Stand-in for Minecraft's DataProvider: one part of data generation, writing its files when run.
package net.minecraft.data;

public interface DataProvider {
    /**
     * The game's run takes a CachedOutput and returns a CompletableFuture.
     */
    void run();
}
