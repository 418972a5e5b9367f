/*
 * Readiness acknowledgements go out on login and are retried on a timer while no selection is
 * queued and the chooser is closed. onSelectionRequired queues the required layer ids.
 * openPendingSelection runs from the selection request, login and every END tick until the chooser
 * can replace the current screen. Each tick also watches for the chooser appearing or disappearing
 * and sends one opened or closed acknowledgement per transition. Logout resets all state.
 */
package com.caltedex.magicvalleycompat.client;

import com.google.common.collect.ImmutableList;
import com.mojang.logging.LogUtils;
import com.caltedex.magicvalleycompat.network.OriginSelectionSync;

import io.github.apace100.origins.screen.ChooseOriginScreen;
import io.github.apace100.origins.screen.WaitForNextLayerScreen;
import io.github.edwinmindcraft.origins.api.OriginsAPI;
import io.github.edwinmindcraft.origins.api.capabilities.IOriginContainer;
import io.github.edwinmindcraft.origins.api.origin.OriginLayer;
import io.github.edwinmindcraft.origins.api.registry.OriginsDynamicRegistries;
import io.github.edwinmindcraft.origins.client.OriginsClient;
import io.github.edwinmindcraft.origins.client.screen.WaitForPowersScreen;

import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;

/**
 * Opens Origins' mandatory origin chooser from the server-authoritative layer list
 * and reports the chooser's open and closed state back to the server.
 */
@Mod.EventBusSubscriber(modid = "magic_valley_compat", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class OriginSelectionClient {
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Zero makes the first timed acknowledgement go out on the first qualifying tick after login,
     * in addition to the one sent from onLogin itself.
     */
    private static final int READY_DELAY_TICKS = 0;
    private static final int READY_RETRY_TICKS = 20;
    private static final int READY_RETRY_ATTEMPTS = 60;
    private static final int FLOW_SCREEN_GRACE_TICKS = 40;

    /**
     * -1 disables timed acknowledgements until the next login.
     */
    private static int readyTicksRemaining = -1;
    private static int readyRetryAttempts;
    private static boolean awaitingScreenAcknowledgement;
    private static boolean selectionScreenOpen;
    private static List<ResourceLocation> pendingLayerIds = List.of();
    private static int pendingResolveTicks;
    private static int flowScreenTicks;

    private OriginSelectionClient() {
    }

    /**
     * Ignores an empty list. A list equal to the one already queued keeps its resolve and grace
     * counters, so repeated requests do not restart the flow-screen grace window.
     */
    public static void onSelectionRequired(List<ResourceLocation> missingLayers) {
        if (missingLayers.isEmpty()) {
            return;
        }

        OriginsClient.SHOW_DIRT_BACKGROUND = true;
        OriginsClient.AWAITING_DISPLAY.set(false);

        Minecraft minecraft = Minecraft.m_91087_();
        // The chooser already being up counts as the acknowledgement, so nothing is queued.
        if (isChooserScreen(minecraft.f_91080_)) {
            // The chooser is already open; nothing needs to be queued.
            awaitingScreenAcknowledgement = false;
            return;
        }

        List<ResourceLocation> requiredLayers = List.copyOf(missingLayers);
        if (!requiredLayers.equals(pendingLayerIds)) {
            pendingLayerIds = requiredLayers;
            pendingResolveTicks = 0;
            flowScreenTicks = 0;
        }
        awaitingScreenAcknowledgement = true;

        // openPendingSelection is retried on later ticks if the chooser cannot open yet.
        openPendingSelection(minecraft);
    }

    @SubscribeEvent
    public static void onLogin(ClientPlayerNetworkEvent.LoggingIn event) {
        // A selection queued before the login event survives it; otherwise stale pending state is
        // cleared.
        boolean selectionAlreadyQueued = !pendingLayerIds.isEmpty();
        readyTicksRemaining = READY_DELAY_TICKS;
        readyRetryAttempts = 0;
        awaitingScreenAcknowledgement = selectionAlreadyQueued;
        selectionScreenOpen = false;
        flowScreenTicks = 0;
        if (!selectionAlreadyQueued) {
            pendingLayerIds = List.of();
            pendingResolveTicks = 0;
        }
        OriginSelectionSync.acknowledgeClientReady();
        openPendingSelection(Minecraft.m_91087_());
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        // The decrement is tested last, so the countdown pauses rather than resets while any
        // earlier condition fails. Because it post-decrements from 20, an acknowledgement goes out
        // every 21 qualifying ticks, at most 60 times.
        if (readyTicksRemaining >= 0 && minecraft.f_91074_ != null && minecraft.f_91073_ != null
                && !selectionScreenOpen && pendingLayerIds.isEmpty() && readyRetryAttempts < READY_RETRY_ATTEMPTS
                && readyTicksRemaining-- == 0) {
            readyRetryAttempts++;
            readyTicksRemaining = READY_RETRY_TICKS;
            OriginSelectionSync.acknowledgeClientReady();
        }

        openPendingSelection(minecraft);

        Screen screen = minecraft.f_91080_;
        boolean chooserScreenNow = isChooserScreen(screen);
        // Opening the chooser consumes the queue and sends the opened acknowledgement once per
        // appearance; leaving it sends closed once.
        if (chooserScreenNow && !selectionScreenOpen) {
            selectionScreenOpen = true;
            awaitingScreenAcknowledgement = false;
            pendingLayerIds = List.of();
            pendingResolveTicks = 0;
            flowScreenTicks = 0;
            OriginSelectionSync.acknowledgeScreenOpened();
        } else if (!chooserScreenNow && selectionScreenOpen) {
            // Any screen change away from the chooser is reported as a closed selection.
            selectionScreenOpen = false;
            OriginSelectionSync.acknowledgeScreenClosed();
        }

        if (awaitingScreenAcknowledgement && chooserScreenNow) {
            awaitingScreenAcknowledgement = false;
        }
    }

    @SubscribeEvent
    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        // -1 stops timed acknowledgements until the next login sets the countdown again.
        readyTicksRemaining = -1;
        readyRetryAttempts = 0;
        awaitingScreenAcknowledgement = false;
        selectionScreenOpen = false;
        pendingLayerIds = List.of();
        pendingResolveTicks = 0;
        flowScreenTicks = 0;
        OriginsClient.AWAITING_DISPLAY.set(false);
    }

    /**
     * Does nothing without queued layers, a player and a level, or while the chooser is showing.
     * Each call while a flow screen is up counts one grace tick.
     */
    private static void openPendingSelection(Minecraft minecraft) {
        if (pendingLayerIds.isEmpty() || minecraft.f_91074_ == null || minecraft.f_91073_ == null) {
            return;
        }

        Screen screen = minecraft.f_91080_;
        if (isChooserScreen(screen)) {
            return;
        }

        if (isFlowScreen(screen)) {
            // Let Origins' own flow screens run for a grace window; if one is still open after it,
            // open the missing mandatory layers from the server-authoritative list.
            if (++flowScreenTicks <= FLOW_SCREEN_GRACE_TICKS) {
                return;
            }
            if (flowScreenTicks == FLOW_SCREEN_GRACE_TICKS + 1) {
                LOGGER.warn(
                        "Origins selection flow screen remained open for {} ticks; restoring the mandatory chooser from the server layer list",
                        flowScreenTicks
                );
            }
        } else if (screen != null) {
            // Never cover unrelated GUIs; the selection stays queued.
            flowScreenTicks = 0;
            return;
        } else {
            flowScreenTicks = 0;
        }

        MappedRegistry<OriginLayer> layerRegistry = OriginsAPI.getLayersRegistry();
        // Ids not yet present in the layer registry are dropped here, so the size check below
        // detects an incomplete sync.
        List<Holder.Reference<OriginLayer>> layers = pendingLayerIds.stream()
                .map(id -> ResourceKey.m_135785_(OriginsDynamicRegistries.LAYERS_REGISTRY, id))
                .map(layerRegistry::m_203636_)
                .flatMap(Optional::stream)
                .toList();

        if (layers.size() != pendingLayerIds.size()) {
            pendingResolveTicks++;
            // Logs on every 200th failed resolve while the ids stay queued.
            if (pendingResolveTicks % 200 == 0) {
                LOGGER.warn("Waiting for Origins layer registry synchronization ({}/{})",
                        layers.size(), pendingLayerIds.size());
            }
            return;
        }

        // Without a container the whole resolved list is shown; otherwise layers that already have
        // an origin are removed, and if none remain the request is dropped with no screen shown.
        IOriginContainer container = IOriginContainer.get(minecraft.f_91074_).resolve().orElse(null);
        if (container != null) {
            layers = layers.stream()
                    .filter(layer -> !container.hasOrigin(layer))
                    .toList();
            if (layers.isEmpty()) {
                pendingLayerIds = List.of();
                pendingResolveTicks = 0;
                flowScreenTicks = 0;
                awaitingScreenAcknowledgement = false;
                return;
            }
        }

        minecraft.m_91152_(new ChooseOriginScreen(
                ImmutableList.copyOf(layers), 0, OriginsClient.SHOW_DIRT_BACKGROUND));
        // The queue is cleared once the chooser is set, so later ticks do not reopen it.
        pendingLayerIds = List.of();
        pendingResolveTicks = 0;
        flowScreenTicks = 0;
    }

    private static boolean isChooserScreen(Screen screen) {
        return screen instanceof ChooseOriginScreen;
    }

    /**
     * Origins' intermediate screens, which get the grace window instead of being treated as
     * unrelated GUIs.
     */
    private static boolean isFlowScreen(Screen screen) {
        return screen instanceof WaitForNextLayerScreen || screen instanceof WaitForPowersScreen;
    }
}
