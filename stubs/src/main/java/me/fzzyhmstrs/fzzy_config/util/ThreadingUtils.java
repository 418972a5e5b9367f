// Stand-in for Fzzy Config: the worker pool that saves configs off the main thread.
package me.fzzyhmstrs.fzzy_config.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class ThreadingUtils {
    // Non-daemon workers, as in the real mod: a pool left running keeps the JVM alive after the server stops.
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);

    private ThreadingUtils() {}

    public static Future<?> run(Runnable task) {
        return EXECUTOR.submit(task);
    }
}
