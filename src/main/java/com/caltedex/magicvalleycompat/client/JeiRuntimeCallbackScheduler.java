/*
 * Callbacks handed to the runner are queued in arrival order and run one per client tick end,
 * instead of all at once. Timing covers one batch, from the first schedule into an empty queue
 * until the queue drains, and is then logged. Logout discards pending callbacks without running
 * them.
 */
package com.caltedex.magicvalleycompat.client;

import com.caltedex.magicvalleycompat.MagicValleyCompat;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.function.Consumer;
import java.util.function.Function;

import mezz.jei.api.IModPlugin;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Delivers one queued synchronous JEI plugin runtime callback per client tick.
 */
@Mod.EventBusSubscriber(modid = MagicValleyCompat.MOD_ID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class JeiRuntimeCallbackScheduler {
    private static final Logger LOGGER = LoggerFactory.getLogger("Magic Valley JEI Runtime Callbacks");
    private static final Queue<ScheduledCallback> PENDING = new ArrayDeque<>();
    private static int completedCallbacks;
    private static long startedNanos;

    private JeiRuntimeCallbackScheduler() {
    }

    public static Function<IModPlugin, Consumer<Runnable>> createRunnerResolver() {
        // For each plugin the resolver returns a runner that does not run the task. Instead it
        // queues the task, tagged with that plugin's uid.
        return plugin -> task -> schedule(plugin, task);
    }

    private static void schedule(IModPlugin plugin, Runnable task) {
        // A new batch starts only when the queue is empty. Callbacks added mid-batch therefore
        // extend the current count and elapsed time.
        if (PENDING.isEmpty()) {
            completedCallbacks = 0;
            startedNanos = System.nanoTime();
        }
        PENDING.add(new ScheduledCallback(plugin.getPluginUid().toString(), task));
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END || PENDING.isEmpty()) {
            return;
        }

        // Removed before it runs, so each callback is delivered at most once.
        ScheduledCallback callback = PENDING.remove();
        long callbackStarted = System.nanoTime();
        callback.task().run();
        long callbackMillis = (System.nanoTime() - callbackStarted) / 1_000_000L;
        completedCallbacks++;
        // Slow callbacks are logged individually: 300 ms is reported, while 249 ms is not.
        if (callbackMillis >= 250L) {
            LOGGER.info("JEI runtime callback {} completed in {} ms", callback.pluginUid(), callbackMillis);
        }
        // The batch summary's elapsed time runs from the first schedule to the last completion,
        // including the waits between ticks.
        if (PENDING.isEmpty()) {
            LOGGER.info("Delivered {} synchronous JEI runtime callbacks across ticks in {} ms",
                    completedCallbacks,
                    (System.nanoTime() - startedNanos) / 1_000_000L);
            completedCallbacks = 0;
            startedNanos = 0L;
        }
    }

    @SubscribeEvent
    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        // Dropped callbacks never run, and the batch counters start fresh on the next schedule.
        PENDING.clear();
        completedCallbacks = 0;
        startedNanos = 0L;
    }

    private record ScheduledCallback(String pluginUid, Runnable task) {
    }
}
