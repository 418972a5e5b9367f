/*
 * Debounces hidden-ingredient notifications for JEI's ingredient filter and then applies them
 * across client ticks. schedule merges ingredients into an identity set and restarts a short quiet
 * window, which each END tick counts down. When the window lapses, the batch leaves the pending
 * state. It then goes to the filter's sliced updater if the filter implements
 * JeiTargetedVisibilityUpdater, or else is applied by one full updateHidden call. While a sliced
 * update is active, ticks only advance it, so newly scheduled notifications wait until it
 * completes. Logout cancels both stages.
 */
package com.caltedex.magicvalleycompat.client;

import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import mezz.jei.gui.ingredients.IngredientFilter;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod.EventBusSubscriber(modid = "magic_valley_compat", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class JeiVisibilityRefreshScheduler {
    private static final Logger LOGGER = LoggerFactory.getLogger("Magic Valley JEI Bulk Visibility");
    /**
     * END ticks with no new schedule call before the batch is applied: a batch scheduled before
     * tick 1 counts 2→1 on tick 1 and is applied on tick 2.
     */
    private static final int QUIET_TICKS = 2;
    /**
     * Passed to the updater as an absolute nanoTime deadline, sliceStarted plus 4 ms.
     */
    private static final long SLICE_BUDGET_NANOS = 4_000_000L;
    private static final int MAXIMUM_ELEMENTS_PER_SLICE = 4_096;

    private static IngredientFilter pendingFilter;
    private static int pendingRemovedIngredients;
    private static int ticksRemaining;
    /**
     * Identity-based, so distinct objects that are equal() stay separate and the same object added
     * twice is kept once, while pendingRemovedIngredients still counts every notification,
     * duplicates included.
     */
    private static final Set<Object> PENDING_HIDDEN = Collections.newSetFromMap(new IdentityHashMap<>());

    private static IngredientFilter activeFilter;
    private static JeiTargetedVisibilityUpdater activeUpdater;
    private static int activeRemovedIngredients;
    private static long activeStartedNanos;
    private static long maximumSliceNanos;
    private static int activeSlices;

    private JeiVisibilityRefreshScheduler() {
    }

    public static void schedule(IngredientFilter filter, Collection<?> hiddenIngredients) {
        pendingFilter = filter;
        pendingRemovedIngredients += hiddenIngredients.size();
        PENDING_HIDDEN.addAll(hiddenIngredients);
        ticksRemaining = QUIET_TICKS;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        // An active update takes the whole tick; the pending countdown does not advance until it
        // completes.
        if (activeUpdater != null) {
            processActiveSlice();
            return;
        }

        if (pendingFilter == null) {
            return;
        }

        if (--ticksRemaining > 0) {
            return;
        }

        IngredientFilter filter = pendingFilter;
        int removedIngredients = pendingRemovedIngredients;
        // Copied before clearPending, because clearing PENDING_HIDDEN would otherwise empty the
        // set handed to the updater.
        Set<Object> hiddenIngredients = Collections.newSetFromMap(new IdentityHashMap<>());
        hiddenIngredients.addAll(PENDING_HIDDEN);
        clearPending();

        if (filter instanceof JeiTargetedVisibilityUpdater updater) {
            updater.magicValleyCompat$beginHiddenIngredientUpdate(hiddenIngredients);
            activeFilter = filter;
            activeUpdater = updater;
            activeRemovedIngredients = removedIngredients;
            activeStartedNanos = System.nanoTime();
            maximumSliceNanos = 0L;
            activeSlices = 0;
            // The first slice runs in the same tick the update begins.
            processActiveSlice();
        } else {
            // Filters without the sliced interface get the whole batch applied in one call.
            long started = System.nanoTime();
            filter.updateHidden();
            LOGGER.info("Applied fallback JEI visibility refresh for {} removal notifications in {} ms",
                    removedIngredients, (System.nanoTime() - started) / 1_000_000L);
        }
    }

    @SubscribeEvent
    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        clearAll();
    }

    /**
     * Runs one bounded slice and records its duration for the summary log. Once the updater
     * reports completion, it finishes the update, falls back to a full updateHidden when the match
     * count is negative, and resets the active state.
     */
    private static void processActiveSlice() {
        long sliceStarted = System.nanoTime();
        boolean complete = activeUpdater.magicValleyCompat$processHiddenIngredientSlice(
                sliceStarted + SLICE_BUDGET_NANOS,
                MAXIMUM_ELEMENTS_PER_SLICE
        );
        long sliceNanos = System.nanoTime() - sliceStarted;
        maximumSliceNanos = Math.max(maximumSliceNanos, sliceNanos);
        activeSlices++;

        if (!complete) {
            return;
        }

        int matched = activeUpdater.magicValleyCompat$finishHiddenIngredientUpdate();
        // Negative means no targeted result; the log then reports 0 matches.
        if (matched < 0) {
            activeFilter.updateHidden();
        }

        long totalMillis = (System.nanoTime() - activeStartedNanos) / 1_000_000L;
        LOGGER.info(
                "Applied sliced JEI visibility refresh for {} removal notifications ({} targeted matches) across {} ticks in {} ms; longest slice {} ms",
                activeRemovedIngredients,
                Math.max(matched, 0),
                activeSlices,
                totalMillis,
                maximumSliceNanos / 1_000_000L
        );
        clearActive();
    }

    private static void clearPending() {
        pendingFilter = null;
        pendingRemovedIngredients = 0;
        ticksRemaining = 0;
        PENDING_HIDDEN.clear();
    }

    private static void clearActive() {
        activeFilter = null;
        activeUpdater = null;
        activeRemovedIngredients = 0;
        activeStartedNanos = 0L;
        maximumSliceNanos = 0L;
        activeSlices = 0;
    }

    /**
     * The updater must be cancelled before clearActive drops the only reference to it.
     */
    private static void clearAll() {
        clearPending();
        if (activeUpdater != null) {
            activeUpdater.magicValleyCompat$cancelHiddenIngredientUpdate();
        }
        clearActive();
    }
}
