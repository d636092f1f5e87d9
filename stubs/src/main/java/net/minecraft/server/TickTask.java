// Stand-in for Minecraft's TickTask: a task the server runs on its loop.
package net.minecraft.server;

/**
 * Holds no tick or task, unlike Minecraft's TickTask.
 */
public abstract class TickTask implements Runnable {
}
