// Stand-in for Minecraft: BlockableEventLoop, a task queue drained on its owning thread.
package net.minecraft.util.thread;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

public abstract class BlockableEventLoop<R extends Runnable> implements Executor {
    private final String name;
    private final Queue<R> pendingRunnables = new ConcurrentLinkedQueue<>();

    protected BlockableEventLoop(String name) {
        this.name = name;
    }

    /** wrapRunnable */
    protected abstract R m_6681_(Runnable runnable);

    /** getRunningThread */
    protected abstract Thread m_6304_();

    /** isSameThread */
    public boolean m_18695_() {
        return Thread.currentThread() == m_6304_();
    }

    public String name() {
        return name;
    }

    /** Runs at once on the owning thread; queues the task from any other thread. */
    @Override
    public void execute(Runnable runnable) {
        if (m_18695_()) {
            runnable.run();
        } else {
            pendingRunnables.add(m_6681_(runnable));
        }
    }

    /** runAllTasks */
    protected void m_18699_() {
        R task;
        while ((task = pendingRunnables.poll()) != null) {
            m_6367_(task);
        }
    }

    /** doRunTask */
    protected void m_6367_(R task) {
        task.run();
    }
}
