/*
 * Adds an rtp command that moves a player to a random spot 500 to 5000 blocks from a centre point
 * of their level, using only chunks that are already loaded. begin checks the dimension, a
 * ten-minute cooldown kept in the player's persisted data, and a single global slot.
 * requestCandidate then tries points, calling itself through retryOrFail for up to 64 attempts,
 * all inside the command call. Each normal outcome ends in finish, which frees the slot in
 * PENDING. On success the time is stored for the cooldown, and FTB Essentials history is updated
 * by reflection when that mod is present.
 */
package com.caltedex.magicvalleycompat.server;

import com.mojang.logging.LogUtils;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.TicketType;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;

@Mod.EventBusSubscriber(
        modid = "magic_valley_compat",
        bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class AsyncRtpCommand {

    private static final Logger LOGGER = LogUtils.getLogger();
    private static final int MIN_DISTANCE = 500;
    private static final int MAX_DISTANCE = 5000;
    private static final int MAX_ATTEMPTS = 64;
    private static final long COOLDOWN_MILLIS = TimeUnit.MINUTES.toMillis(10);
    private static final String LAST_SUCCESS_KEY = "magic_valley_compat:rtp_last_success";

    /**
     * Holds at most one player at a time, because begin refuses new requests while the set is
     * non-empty. All access synchronizes on the set itself.
     */
    private static final Set<UUID> PENDING = new HashSet<>();
    /**
     * Read and written only while holding the PENDING lock.
     */
    private static long nextGlobalRequestMillis;
    private static Method addTeleportHistory;
    /**
     * Set on the first rememberTeleport call so the reflective lookup runs once. A failed lookup
     * leaves addTeleportHistory null for the rest of the run.
     */
    private static boolean historyLookupAttempted;

    private AsyncRtpCommand() {}

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void registerCommands(RegisterCommandsEvent event) {
        // Registered at LOWEST priority, so it runs after other handlers of this event. The
        // literal takes no arguments and sets no requirement.
        event.getDispatcher().register(Commands.m_82127_("rtp")
                .executes(context -> begin(
                        context.getSource().m_81375_())));
    }

    private static int begin(ServerPlayer player) {
        MinecraftServer server = player.m_20194_();
        // A player with no server gets 0 and no message.
        if (server == null) return 0;

        ServerLevel level = player.m_284548_();
        if (level.m_46472_() == Level.f_46430_) {
            player.m_213846_(Component.m_237113_(
                    "Random teleport is not available in The End."));
            return 0;
        }

        UUID playerId = player.m_20148_();
        long now = System.currentTimeMillis();
        // Kept under Forge's persisted tag, which a respawn carries over.
        long lastSuccess = player.getPersistentData().m_128469_(Player.PERSISTED_NBT_TAG)
                .m_128454_(LAST_SUCCESS_KEY);
        // Example: a success 9 min 59.5 s ago leaves 500 ms. toSeconds rounds that to 0, so the
        // max of 1 reports "1 more seconds". A stored value of 0 or less skips the cooldown
        // entirely.
        long remaining = COOLDOWN_MILLIS - (now - lastSuccess);
        if (lastSuccess > 0 && remaining > 0) {
            long seconds = Math.max(1, TimeUnit.MILLISECONDS.toSeconds(remaining));
            player.m_213846_(Component.m_237113_(
                    "Random teleport is on cooldown for " + seconds + " more seconds."));
            return 0;
        }

        // The check and the insert happen under one lock, so two concurrent calls cannot both take
        // the slot.
        synchronized (PENDING) {
            if (PENDING.contains(playerId)) {
                player.m_213846_(Component.m_237113_(
                        "Your random destination is already being prepared."));
                return 0;
            }
            // Any other pending request, or a start within two seconds of the last accepted one,
            // is refused. The same-player case is tested first so it gets its own message.
            if (!PENDING.isEmpty() || now < nextGlobalRequestMillis) {
                player.m_213846_(Component.m_237113_(
                        "Another random destination is being prepared. Try again in a moment."));
                return 0;
            }
            PENDING.add(playerId);
            // Example: a request accepted at t = 10 000 ms blocks all others until 12 000 ms, even
            // if it finishes at once.
            nextGlobalRequestMillis = now + 2_000;
        }
        player.m_213846_(Component.m_237113_(
                "Preparing a safe random destination..."));
        // Runs synchronously: the whole search, the teleport and finish all happen before 1 is
        // returned.
        requestCandidate(server, level, playerId, 1);
        return 1;
    }

    private static void requestCandidate(
            MinecraftServer server, ServerLevel level, UUID playerId, int attempt) {
        // The player is looked up again by UUID on each attempt. If they have left or changed
        // level, the search ends with no message.
        ServerPlayer player = server.m_6846_().m_11259_(playerId);
        if (player == null || player.m_284548_() != level) {
            finish(playerId);
            return;
        }

        BlockPos spawn = level.m_220360_();
        // The angle covers a full turn from a fraction in [0, 1). The radius runs from 500 up to
        // just under 5000; for example, a draw of 0.5 gives 500 + 0.5 × 4500 = 2750.
        double angle = level.f_46441_.m_188500_() * (float) (Math.PI * 2.0);
        double radius = MIN_DISTANCE
                + level.f_46441_.m_188500_() * (MAX_DISTANCE - MIN_DISTANCE);
        int x = spawn.m_123341_() + Mth.m_14107_(Math.cos(angle) * radius);
        int z = spawn.m_123343_() + Mth.m_14107_(Math.sin(angle) * radius);
        // The probe sits one below the level's top height and is used only for the border test,
        // before any chunk is touched.
        BlockPos probe = new BlockPos(x, level.m_151558_() - 1, z);
        if (!level.m_6857_().m_61937_(probe)) {
            retryOrFail(server, level, playerId, attempt, "outside the world border");
            return;
        }

        // Block to chunk coordinates by >> 4 (floor division by 16), e.g. x=-17 gives chunk -2.
        ChunkAccess chunk = level.m_7726_().m_7131_(x >> 4, z >> 4);
        // A null chunk, or one whose status has not reached ChunkStatus.f_62326_, counts as a
        // failed attempt.
        if (chunk == null || !chunk.m_6415_().m_62427_(
                ChunkStatus.f_62326_)) {
            // Do not make the player's command wait for region IO. Unloaded space is not eligible.
            retryOrFail(server, level, playerId, attempt, "destination chunk is not loaded");
            return;
        }

        BlockPos destination = findSafeDestination(level, x, z);
        if (destination == null) {
            retryOrFail(server, level, playerId, attempt, "no safe surface was found");
            return;
        }

        rememberTeleport(player);
        ChunkPos chunkPos = new ChunkPos(destination);
        // Adds a ticket of type TicketType.f_9448_ on the destination chunk, with the player's
        // entity id as its value, before the teleport call.
        level.m_7726_().m_8387_(TicketType.f_9448_,
                chunkPos, 1, player.m_19879_());
        player.m_8999_(level, destination.m_123341_() + 0.5,
                destination.m_123342_(), destination.m_123343_() + 0.5,
                player.m_146908_(), player.m_146909_());
        player.m_20091_();
        // This timestamp is what begin compares against for the cooldown. The compound is put back
        // under the same key after it is updated.
        CompoundTag persisted = player.getPersistentData().m_128469_(Player.PERSISTED_NBT_TAG);
        persisted.m_128356_(
                LAST_SUCCESS_KEY, System.currentTimeMillis());
        player.getPersistentData().m_128365_(Player.PERSISTED_NBT_TAG, persisted);
        player.m_213846_(Component.m_237113_(
                "Teleported to a safe random location."));
        LOGGER.info("Loaded-chunk RTP moved {} to {} after {} attempt(s)",
                player.m_36316_().getName(), destination, attempt);
        finish(playerId);
    }

    /**
     * Uses the top of the column from the MOTION_BLOCKING_NO_LEAVES heightmap as the feet
     * position. It returns null when any check fails, which the caller counts as one failed
     * attempt.
     */
    private static BlockPos findSafeDestination(ServerLevel level, int x, int z) {
        int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
        // Reject the minimum buildable surface and columns without two blocks of headroom.
        if (y <= level.m_141937_() || y + 2 >= level.m_151558_()) return null;
        BlockPos feet = new BlockPos(x, y, z);
        BlockState floor = level.m_8055_(feet.m_7495_());
        // All four tests must pass: two on the block below (its fluid state and a face test toward
        // Direction.UP), plus one shape test each on the feet block and the head block.
        if (!floor.m_60819_().m_76178_()
                || !floor.m_60783_(level, feet.m_7495_(), Direction.UP)
                || !level.m_8055_(feet).m_60812_(level, feet).m_83281_()
                || !level.m_8055_(feet.m_7494_()).m_60812_(level, feet.m_7494_())
                .m_83281_()) {
            return null;
        }
        return feet;
    }

    /**
     * Attempts are numbered from 1, so the 64th failure ends the search. Retries recurse rather
     * than loop, so each one adds stack frames.
     */
    private static void retryOrFail(
            MinecraftServer server, ServerLevel level,
            UUID playerId, int attempt, String reason) {
        if (attempt < MAX_ATTEMPTS) {
            requestCandidate(server, level, playerId, attempt + 1);
            return;
        }
        ServerPlayer player = server.m_6846_().m_11259_(playerId);
        // A player who has gone offline gets no message and no log line, but the slot is still
        // freed.
        if (player != null) {
            player.m_213846_(Component.m_237113_(
                    "No safe preloaded destination is available yet. "
                            + "World pregeneration must finish first."));
            LOGGER.info("Loaded-chunk RTP found no destination for {} after {} attempts: {}",
                    player.m_36316_().getName(), attempt, reason);
        }
        finish(playerId);
    }

    /**
     * Calls a static addTeleportHistory(ServerPlayer) on FTBEPlayerData when that class can be
     * loaded.
     */
    private static void rememberTeleport(ServerPlayer player) {
        try {
            if (!historyLookupAttempted) {
                historyLookupAttempted = true;
                Class<?> dataClass = Class.forName(
                        "dev.ftb.mods.ftbessentials.util.FTBEPlayerData");
                addTeleportHistory = dataClass.getMethod(
                        "addTeleportHistory", ServerPlayer.class);
            }
            if (addTeleportHistory != null) {
                addTeleportHistory.invoke(null, player);
            }
        } catch (ReflectiveOperationException exception) {
            addTeleportHistory = null;
            LOGGER.debug("FTB Essentials teleport history is unavailable", exception);
        }
    }

    private static void finish(UUID playerId) {
        synchronized (PENDING) {
            PENDING.remove(playerId);
        }
    }
}
