/*
 * Keeps prompting players to choose origins until hasAllOrigins() reports true, on servers where
 * the origins mod is loaded. Login creates a PendingSelection in PENDING and sends a first
 * request. Client signals then mark readiness and screen open or close, and the end-of-tick
 * handler advances each entry's counter and re-sends the request when the client is ready, no
 * screen is open and nextPromptTick is reached. Entries leave PENDING on logout, when the player
 * lookup returns null, or once selection is complete.
 */
package com.caltedex.magicvalleycompat.server;

import com.mojang.logging.LogUtils;
import com.caltedex.magicvalleycompat.network.OriginSelectionSync;

import io.github.edwinmindcraft.origins.api.capabilities.IOriginContainer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;

@Mod.EventBusSubscriber(modid = "magic_valley_compat", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class OriginsSelectionRecovery {
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Counted in the entry's elapsedTicks, not wall time; the == check logs one warning at 600
     * while the entry keeps waiting.
     */
    private static final int CLIENT_READY_TIMEOUT_TICKS = 600;
    /**
     * A prompt sent at elapsedTicks 40 schedules the next one for 60 if the screen still has not
     * opened.
     */
    private static final int PROMPT_RETRY_TICKS = 20;
    private static final int CLOSED_SCREEN_RETRY_TICKS = 20;
    private static final Map<UUID, PendingSelection> PENDING = new HashMap<>();

    private OriginsSelectionRecovery() {
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || !ModList.get().isLoaded("origins")) return;

        // The entry is created before the completion check, so a player who already has all
        // origins gets one too; the first tick that sees hasAllOrigins() removes it.
        PendingSelection pending = PENDING.computeIfAbsent(player.m_20148_(), id -> new PendingSelection());
        var container = IOriginContainer.get(player).resolve().orElse(null);
        if (container == null || container.hasAllOrigins()) return;

        OriginSelectionSync.requireSelection(player, container);
        pending.prompts++;
        // Provisional: the tick loop sends nothing until the client is ready, and the first ready
        // signal overwrites this with the current elapsedTicks.
        pending.nextPromptTick = PROMPT_RETRY_TICKS;
        LOGGER.info("Queued mandatory Origins selection for {} during login", player.m_36316_().getName());
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        PENDING.remove(event.getEntity().m_20148_());
    }

    public static void onClientReady(ServerPlayer player) {
        var container = IOriginContainer.get(player).resolve().orElse(null);
        if (container != null && container.hasAllOrigins()) {
            PENDING.remove(player.m_20148_());
            return;
        }

        PendingSelection pending = PENDING.computeIfAbsent(player.m_20148_(), id -> new PendingSelection());
        if (!pending.clientReady) {
            pending.clientReady = true;
            // The tick loop increments elapsedTicks before comparing, so the next tick sends a
            // prompt at once.
            pending.nextPromptTick = pending.elapsedTicks;
            LOGGER.info("Origins selection client ready for {}", player.m_36316_().getName());
        } else if (!pending.screenOpen) {
            // A repeated ready signal brings the next prompt forward.
            pending.nextPromptTick = Math.min(pending.nextPromptTick, pending.elapsedTicks);
        }
    }

    /**
     * While screenOpen is set the tick loop sends no prompts; without an entry the signal is
     * ignored.
     */
    public static void onClientScreenOpened(ServerPlayer player) {
        PendingSelection pending = PENDING.get(player.m_20148_());
        if (pending != null && !pending.screenOpen) {
            pending.screenOpen = true;
            LOGGER.info("Origins selection screen opened for {} after {} prompt(s)", player.m_36316_().getName(), pending.prompts);
        }
    }

    /**
     * Acts only when the screen was recorded as open; closing at elapsedTicks 100 schedules the
     * next prompt for 120.
     */
    public static void onClientScreenClosed(ServerPlayer player) {
        PendingSelection pending = PENDING.get(player.m_20148_());
        if (pending != null && pending.screenOpen) {
            pending.screenOpen = false;
            // Prompt again after a short delay.
            pending.nextPromptTick = pending.elapsedTicks + CLOSED_SCREEN_RETRY_TICKS;
            LOGGER.info("Origins selection screen closed before all layers were selected for {}", player.m_36316_().getName());
        }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || PENDING.isEmpty()) return;
        Iterator<Map.Entry<UUID, PendingSelection>> iterator = PENDING.entrySet().iterator();
        while (iterator.hasNext()) {
            var entry = iterator.next();
            ServerPlayer player = event.getServer().m_6846_().m_11259_(entry.getKey());
            if (player == null) {
                // Removal goes through the iterator because removing from PENDING directly during
                // iteration would throw ConcurrentModificationException.
                iterator.remove();
                continue;
            }

            var container = IOriginContainer.get(player).resolve().orElse(null);
            // Without a container the entry is kept and its elapsedTicks does not advance.
            if (container == null) continue;
            if (container.hasAllOrigins()) {
                LOGGER.info("Origins selection completed for {}", player.m_36316_().getName());
                iterator.remove();
                continue;
            }
            PendingSelection pending = entry.getValue();
            pending.elapsedTicks++;
            if (!pending.clientReady) {
                if (pending.elapsedTicks == CLIENT_READY_TIMEOUT_TICKS) {
                    LOGGER.warn("Origins selection client-ready acknowledgement is delayed for {}; selection will remain mandatory and retry after reconnect", player.m_36316_().getName());
                }
                continue;
            }

            if (!pending.screenOpen && pending.elapsedTicks >= pending.nextPromptTick) {
                OriginSelectionSync.requireSelection(player, container);
                pending.prompts++;
                pending.nextPromptTick = pending.elapsedTicks + PROMPT_RETRY_TICKS;
                LOGGER.info("Requested mandatory Origins selection for {} (attempt {})", player.m_36316_().getName(), pending.prompts);
            }
        }
    }

    /**
     * elapsedTicks and nextPromptTick both count from the entry's creation; prompts only feeds log
     * messages.
     */
    private static final class PendingSelection {
        private int elapsedTicks;
        private int nextPromptTick;
        private int prompts;
        private boolean clientReady;
        private boolean screenOpen;
    }
}
