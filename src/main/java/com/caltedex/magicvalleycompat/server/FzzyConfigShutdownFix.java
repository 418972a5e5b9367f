/*
 * After the server stops, reaches into Fzzy Config's ThreadingUtils by reflection and shuts down
 * its static EXECUTOR pool. It waits up to three seconds before forcing the shutdown, and logs any
 * reflection or runtime failure as a warning instead of throwing.
 */
package com.caltedex.magicvalleycompat.server;

import java.lang.reflect.Field;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod.EventBusSubscriber(
        modid = "magic_valley_compat",
        bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class FzzyConfigShutdownFix {

    private static final Logger LOGGER =
            LoggerFactory.getLogger(FzzyConfigShutdownFix.class);

    private FzzyConfigShutdownFix() {}

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        // When the mod is not loaded, no class lookup is attempted.
        if (!ModList.get().isLoaded("fzzy_config")) return;

        try {
            Class<?> threadingUtils = Class.forName(
                    "me.fzzyhmstrs.fzzy_config.util.ThreadingUtils");
            Field executorField = threadingUtils.getDeclaredField("EXECUTOR");
            // setAccessible lets a non-public field be read. The field is static, so it is read
            // with a null receiver.
            executorField.setAccessible(true);
            ExecutorService executor = (ExecutorService)
                    executorField.get(null);
            // A null or already shut-down pool returns without logging.
            if (executor == null || executor.isShutdown()) return;

            executor.shutdown();
            if (!executor.awaitTermination(3, TimeUnit.SECONDS)) {
                LOGGER.warn("Fzzy Config worker did not stop gracefully; "
                        + "interrupting remaining tasks");
                // shutdownNow interrupts tasks that are still running. The success line below is
                // logged on both the graceful and the forced path.
                executor.shutdownNow();
            }
            LOGGER.info("Stopped Fzzy Config worker pool cleanly");
        } catch (InterruptedException exception) {
            // Restores the interrupt flag that was cleared when awaitTermination threw.
            Thread.currentThread().interrupt();
            LOGGER.warn("Interrupted while stopping the Fzzy Config worker pool",
                    exception);
        } catch (ReflectiveOperationException | RuntimeException exception) {
            LOGGER.warn("Could not stop the Fzzy Config worker pool; "
                            + "Fzzy Config may have changed internally",
                    exception);
        }
    }
}
