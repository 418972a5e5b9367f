/*
 * Collects every recipe type up front, replacing any earlier queue, so each type becomes one
 * queued scan task. Each END tick runs tasks until the queue empties, eight have run, or 4 ms have
 * elapsed. Per-tick timings are kept for a single summary log when the queue drains, after which
 * all counters reset. Logout discards unfinished scans.
 */
package com.caltedex.magicvalleycompat.client;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Queue;
import java.util.function.Consumer;
import java.util.stream.Stream;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Spreads Malum's JEI recipe-type scans across client ticks within a per-tick time and count budget. */
@Mod.EventBusSubscriber(modid = "magic_valley_compat", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class MalumJeiRecipeHideScheduler {
    private static final Logger LOGGER = LoggerFactory.getLogger("Magic Valley Malum JEI Recipe Hiding");
    private static final Queue<Runnable> PENDING = new ArrayDeque<>();
    private static final long TICK_BUDGET_NANOS = 4_000_000L;
    private static final int MAXIMUM_TYPES_PER_TICK = 8;

    private static int totalTypes;
    private static int completedTypes;
    private static long startedNanos;
    private static long slowestSliceNanos;
    private static int largestSlice;

    private MalumJeiRecipeHideScheduler() {
    }

    public static <T> void schedule(Stream<T> recipeTypes, Consumer<? super T> scanner) {
        List<T> snapshot;
        // try-with-resources closes the stream even if toList throws; since cancel runs only
        // afterward, a failing stream leaves the earlier queue untouched.
        try (recipeTypes) {
            snapshot = recipeTypes.toList();
        }
        // Any scans still queued from an earlier schedule call are dropped along with their
        // counters.
        cancel();
        for (T recipeType : snapshot) {
            PENDING.add(() -> scanner.accept(recipeType));
        }
        totalTypes = snapshot.size();
        completedTypes = 0;
        // With no types queued, onClientTick returns early and never logs, so no start time is
        // needed.
        startedNanos = totalTypes == 0 ? 0L : System.nanoTime();
        slowestSliceNanos = 0L;
        largestSlice = 0;
    }

    public static void cancel() {
        PENDING.clear();
        totalTypes = 0;
        completedTypes = 0;
        startedNanos = 0L;
        slowestSliceNanos = 0L;
        largestSlice = 0;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END || PENDING.isEmpty()) {
            return;
        }

        long sliceStarted = System.nanoTime();
        int processed = 0;
        // The checks run before each task, so the first task starts right after sliceStarted,
        // while a slow task can overrun the 4 ms budget; with 20 fast scans queued, ticks run 8, 8
        // and then 4 tasks.
        while (!PENDING.isEmpty() && processed < MAXIMUM_TYPES_PER_TICK && System.nanoTime() < sliceStarted + TICK_BUDGET_NANOS) {
            PENDING.remove().run();
            processed++;
            completedTypes++;
        }

        long sliceNanos = System.nanoTime() - sliceStarted;
        slowestSliceNanos = Math.max(slowestSliceNanos, sliceNanos);
        largestSlice = Math.max(largestSlice, processed);

        if (PENDING.isEmpty()) {
            LOGGER.info(
                    "Scanned {} JEI recipe types for Malum hidden items across ticks in {} ms; slowest tick slice {} ms, largest slice {} types",
                    totalTypes,
                    (System.nanoTime() - startedNanos) / 1_000_000L,
                    slowestSliceNanos / 1_000_000L,
                    largestSlice
            );
            // Resets counters only after the summary has read them.
            cancel();
        }
    }

    @SubscribeEvent
    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        cancel();
    }
}
