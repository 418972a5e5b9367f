package com.caltedex.magicvalleycompat.mixin;

import com.mojang.logging.LogUtils;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.slf4j.Logger;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * While the server is shutting down, return FTB Chunks' own configured
 * offline-loading default instead of querying the permission lookup. Lookups
 * while the server is running are left untouched.
 */
@Pseudo
@Mixin(targets = "dev.ftb.mods.ftbchunks.integration.PermissionsHelper", remap = false)
public abstract class FtbChunksShutdownPermissionMixin {

    /**
     * This logger is shared by all calls. It is used only for the one-time notice.
     */
    @Unique
    private static final Logger MAGIC_VALLEY_LOGGER = LogUtils.getLogger();

    /**
     * Unsynchronised flag. It keeps the notice to about one log line per class load.
     */
    @Unique
    private static boolean magicValley$loggedShutdownFallback;

    @Inject(method = "getChunkLoadOffline", at = @At("HEAD"), cancellable = true, require = 1)
    private static void magicValley$useConfiguredDefaultDuringShutdown(
            ServerPlayer player,
            boolean defaultValue,
            CallbackInfoReturnable<Boolean> callback
    ) {
        // The lookup continues normally if there is no server, or if the server is still running.
        MinecraftServer server = player.m_20194_();
        if (server == null || server.m_130010_()) {
            return;
        }

        if (!magicValley$loggedShutdownFallback) {
            magicValley$loggedShutdownFallback = true;
            MAGIC_VALLEY_LOGGER.info("Using FTB Chunks' configured offline-loading default during server shutdown");
        }
        // The caller's defaultValue is returned, and the permission lookup itself never runs.
        callback.setReturnValue(defaultValue);
    }
}
