// Stand-in for Minecraft: ReentrantBlockableEventLoop, an event loop whose tasks may schedule more tasks.
package net.minecraft.util.thread;

public abstract class ReentrantBlockableEventLoop<R extends Runnable> extends BlockableEventLoop<R> {
    private int reentrantCount;

    protected ReentrantBlockableEventLoop(String name) {
        super(name);
    }

    @Override
    protected void m_6367_(R task) {
        reentrantCount++;
        try {
            task.run();
        } finally {
            reentrantCount--;
        }
    }
}
