/*
 * Registers an mvcompat dump_heap command that writes a heap snapshot of the running JVM to a
 * timestamped .hprof file in a heap_dump folder under the game directory. The handler only builds
 * the path, tells the sender the dump is starting and hands the work to a background thread, so
 * success or failure shows up only in the server log.
 */
package com.caltedex.magicvalleycompat.server;

import com.mojang.brigadier.CommandDispatcher;
import com.sun.management.HotSpotDiagnosticMXBean;

import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;

import javax.management.MBeanServer;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod.EventBusSubscriber(modid = "magic_valley_compat", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ServerDiagnostics {
   private static final Logger LOGGER = LoggerFactory.getLogger(ServerDiagnostics.class);

   @SubscribeEvent
   public static void registerCommands(RegisterCommandsEvent event) {
      CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
      // The requires predicate sits on the root node, so it also gates the dump_heap child beneath
      // it.
      dispatcher.register(
         Commands.m_82127_("mvcompat")
               .requires(source -> source.m_6761_(4))
            .then(
               Commands.m_82127_("dump_heap")
                  .executes(
                     context -> {
                        CommandSourceStack source = context.getSource();
                        Path dumpDirectory = FMLPaths.GAMEDIR.get().resolve("heap_dump").normalize();
                        // The name carries whole epoch seconds, so dumps started within the same
                        // second get the same file name.
                        Path dumpFile = dumpDirectory.resolve("caltedex-" + Instant.now().getEpochSecond() + ".hprof");
                        source.m_288197_(() -> Component.m_237113_("Starting live heap dump: " + dumpFile.getFileName()), false);
                        // Dumping a large heap can take a long time, so it runs off the command
                        // thread; the daemon flag keeps this thread from holding the JVM open at
                        // shutdown.
                        Thread worker = new Thread(() -> {
                           try {
                              Files.createDirectories(dumpDirectory);
                              MBeanServer mbeans = ManagementFactory.getPlatformMBeanServer();
                              HotSpotDiagnosticMXBean diagnostic = ManagementFactory.newPlatformMXBeanProxy(
                                 mbeans, "com.sun.management:type=HotSpotDiagnostic", HotSpotDiagnosticMXBean.class
                              );
                              // Passing true writes only objects that are still reachable.
                              diagnostic.dumpHeap(dumpFile.toAbsolutePath().toString(), true);
                              LOGGER.info("Live heap dump completed: {}", dumpFile.toAbsolutePath());
                           } catch (Exception exception) {
                              LOGGER.error("Live heap dump failed", exception);
                           }
                        }, "CalteDex Heap Dump");
                        worker.setDaemon(true);
                        worker.start();
                        // Returns 1 as soon as the thread starts, whatever the dump later does.
                        return 1;
                     }
                  )
            )
      );
   }

   private ServerDiagnostics() {
   }
}
