// Stand-in for Minecraft's DeltaTracker: how far the frame is between two ticks, and how many ticks passed since the last frame.
package net.minecraft.client;

public class DeltaTracker {
    public float partialTick, realtimeDeltaTicks;

    /**
     * The flag is ignored; Minecraft picks a paused or running value by it.
     */
    public float getGameTimeDeltaPartialTick(boolean runsNormally) {
        return partialTick;
    }

    public float getRealtimeDeltaTicks() {
        return realtimeDeltaTicks;
    }
}
