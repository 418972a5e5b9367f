/*
 * Times each JEI plugin run. The head hook stores the start time in a thread-local, and the return
 * hook reads and clears it, logging at info level when a run took 250 ms or more.
 */
package com.caltedex.magicvalleycompat.mixin;

import com.mojang.logging.LogUtils;

import java.util.function.Consumer;

import mezz.jei.api.IModPlugin;
import mezz.jei.library.load.IncompatiblePluginStore;

import org.slf4j.Logger;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "mezz.jei.library.load.PluginCaller", remap = false)
public abstract class JeiPluginTimingMixin {

    @Unique
    private static final Logger MAGIC_VALLEY_LOGGER = LogUtils.getLogger();

    /**
     * The thread-local keeps plugin runs on different threads from overwriting each other's start
     * times.
     */
    @Unique
    private static final ThreadLocal<Long> MAGIC_VALLEY_START_NANOS = new ThreadLocal<>();

    @Inject(method = "runPlugin", at = @At("HEAD"), require = 1)
    private static void magicValley$startPluginTimer(
            IModPlugin plugin,
            Consumer<IModPlugin> caller,
            String callerName,
            IncompatiblePluginStore incompatibleStore,
            CallbackInfo callback) {
        MAGIC_VALLEY_START_NANOS.set(System.nanoTime());
    }

    @Inject(method = "runPlugin", at = @At("RETURN"), require = 1)
    private static void magicValley$logSlowPlugin(
            IModPlugin plugin,
            Consumer<IModPlugin> caller,
            String callerName,
            IncompatiblePluginStore incompatibleStore,
            CallbackInfo callback) {
        Long started = MAGIC_VALLEY_START_NANOS.get();
        // The value is cleared at once so no stale start time stays on this thread for the next
        // run.
        MAGIC_VALLEY_START_NANOS.remove();
        // The value is null when no start was recorded on this thread, and then nothing is logged.
        if (started == null) {
            return;
        }
        // Integer division truncates, e.g. 249,999,999 ns gives 249 ms and is not logged, while
        // 250,000,000 ns gives 250 ms and is.
        long elapsedMillis = (System.nanoTime() - started) / 1_000_000L;
        if (elapsedMillis >= 250L) {
            MAGIC_VALLEY_LOGGER.info("Slow JEI plugin {} took {} ms during {}",
                    plugin.getPluginUid(), elapsedMillis, callerName);
        }
    }
}
