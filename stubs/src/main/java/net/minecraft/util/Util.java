// Stand-in for Minecraft's Util: the IO pool runs its work at once.
package net.minecraft.util;

import java.util.concurrent.Executor;

public final class Util {
    public static Executor ioPool() {
        // Runs on the calling thread; Minecraft's pool uses background threads.
        return Runnable::run;
    }
}
