// Stand-in for Minecraft's ReentrantBlockableEventLoop: runs tasks on the loop's thread; the host plays on one thread, so a task runs as it is handed over.
package net.minecraft.util.thread;

public class ReentrantBlockableEventLoop<R extends Runnable> {
    public ReentrantBlockableEventLoop(String name, boolean propagatesCrashes) {
    }

    public void execute(Runnable task) {
        task.run();
    }
}
