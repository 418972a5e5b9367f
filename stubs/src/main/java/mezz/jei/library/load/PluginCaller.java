// Stand-in for JEI: runs one loading phase across all plugins, async-compatible ones on a loader thread.
package mezz.jei.library.load;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.function.Consumer;
import java.util.function.Function;

import mezz.jei.api.IModPlugin;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

// No lambdas in this class: the lambda$...$N methods are written out by name, as the mixins target them.
public final class PluginCaller {
    private static final Logger LOGGER = LogManager.getLogger();
    private static final List<Future<?>> PENDING = new ArrayList<>();
    private static ExecutorService executor;

    private PluginCaller() {
    }

    /** Registration phases: blocks until every plugin has run. */
    public static void callOnPlugins(String title, List<IModPlugin> plugins, Consumer<IModPlugin> func,
                                     IncompatiblePluginStore incompatibleStore) {
        Function<IModPlugin, Consumer<Runnable>> runnerResolver = new Function<>() {
            @Override
            public Consumer<Runnable> apply(IModPlugin plugin) {
                if (incompatibleStore.isIncompatible(plugin, title)) {
                    return Runnable::run;
                }
                return PluginCaller::submitToLoader;
            }
        };
        callOnPluginsInternal(title, plugins, func, runnerResolver, incompatibleStore, true);
    }

    /** Runtime callbacks: each plugin runs on the calling thread, all in one go. */
    public static void callOnPluginsNonBlocking(String title, List<IModPlugin> plugins, Consumer<IModPlugin> func,
                                                IncompatiblePluginStore incompatibleStore) {
        callOnPluginsInternal(title, plugins, func, PluginCaller::runOnCallingThread, incompatibleStore, false);
    }

    private static Consumer<Runnable> runOnCallingThread(IModPlugin plugin) {
        return Runnable::run;
    }

    private static void callOnPluginsInternal(String title, List<IModPlugin> plugins, Consumer<IModPlugin> func,
                                              Function<IModPlugin, Consumer<Runnable>> runnerResolver,
                                              IncompatiblePluginStore incompatibleStore, boolean blocking) {
        LOGGER.info("{}...", title);
        for (IModPlugin plugin : plugins) {
            Consumer<Runnable> runner = runnerResolver.apply(plugin);
            runner.accept(new Runnable() {
                @Override
                public void run() {
                    lambda$callOnPluginsInternal$3(func, plugin, title, incompatibleStore);
                }
            });
        }
        if (blocking) {
            awaitPending();
        }
    }

    private static void lambda$callOnPluginsInternal$3(Consumer<IModPlugin> func, IModPlugin plugin, String title,
                                                       IncompatiblePluginStore incompatibleStore) {
        runPlugin(plugin, func, title, incompatibleStore);
    }

    private static void runPlugin(IModPlugin plugin, Consumer<IModPlugin> func, String title,
                                  IncompatiblePluginStore incompatibleStore) {
        try {
            func.accept(plugin);
        } catch (RuntimeException | LinkageError e) {
            LOGGER.error("Caught an error from mod plugin: {} {} during {}", plugin.getClass(), plugin.getPluginUid(), title, e);
        }
    }

    private static void submitToLoader(Runnable task) {
        synchronized (PENDING) {
            PENDING.add(getExecutor().submit(task));
        }
    }

    private static void awaitPending() {
        List<Future<?>> futures;
        synchronized (PENDING) {
            futures = new ArrayList<>(PENDING);
            PENDING.clear();
        }
        for (Future<?> future : futures) {
            try {
                future.get();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            } catch (ExecutionException e) {
                LOGGER.error("Plugin loader task failed", e.getCause());
            }
        }
    }

    private static synchronized ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor(PluginCaller::lambda$getExecutor$0);
        }
        return executor;
    }

    private static Thread lambda$getExecutor$0(Runnable task) {
        Thread thread = new Thread(task, "JEI Plugin Loader");
        thread.setDaemon(true);
        return thread;
    }
}
