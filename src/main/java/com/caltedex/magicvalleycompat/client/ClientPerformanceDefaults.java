/*
 * At the end of the first client tick it reads a properties marker in the config folder. If the
 * preset version recorded there is below PRESET_VERSION, it lowers video options to fixed caps. It
 * then rewrites the Sodium Extras, Embeddium and Oculus config files when they exist, and stores
 * the new version. Every file rewrite writes a sibling .tmp file and moves it over the target,
 * atomically where supported, and deletes the temporary file on I/O failure. File problems are
 * logged as warnings, and the remaining steps still run.
 */
package com.caltedex.magicvalleycompat.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;
import com.caltedex.magicvalleycompat.MagicValleyCompat;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Properties;

import net.minecraft.client.CloudStatus;
import net.minecraft.client.GraphicsStatus;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.ParticleStatus;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;

@Mod.EventBusSubscriber(modid = MagicValleyCompat.MOD_ID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ClientPerformanceDefaults {
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * A marker holding a lower number, for example 3, makes the whole preset run once more. A
     * marker holding 4 or higher skips it.
     */
    private static final int PRESET_VERSION = 4;
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Set before any work so that a failure later on is not retried on every tick. It is not
     * persisted, so each launch checks the marker again.
     */
    private static boolean attempted;

    private ClientPerformanceDefaults() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase counts, so the preset runs once per launch at most.
        if (event.phase != TickEvent.Phase.END || attempted) {
            return;
        }
        attempted = true;

        Minecraft minecraft = Minecraft.m_91087_();
        Path marker = minecraft.f_91069_.toPath().resolve("config").resolve(MagicValleyCompat.MOD_ID + "-client.properties");
        Properties properties = new Properties();
        // A missing or unreadable marker leaves the properties empty. The version then reads as 0,
        // and the preset is applied.
        if (Files.isRegularFile(marker)) {
            try (InputStream input = Files.newInputStream(marker)) {
                properties.load(input);
            } catch (IOException exception) {
                LOGGER.warn("Unable to read the Magic Valley client preset marker", exception);
            }
        }
        if (parseVersion(properties.getProperty("performancePresetVersion")) >= PRESET_VERSION) {
            return;
        }

        Options options = minecraft.f_91066_;
        boolean changed = false;
        // Numeric options are capped rather than forced. A value above the cap is lowered to it,
        // for example 12 becomes 8, while a lower value such as 6 is kept. Every real change sets
        // changed.
        if (options.m_231984_().m_231551_() > 8) {
            options.m_231984_().m_231514_(8);
            changed = true;
        }
        if (options.m_232001_().m_231551_() > 5) {
            options.m_232001_().m_231514_(5);
            changed = true;
        }
        if (options.m_232018_().m_231551_() > 0.6D) {
            options.m_232018_().m_231514_(0.6D);
            changed = true;
        }
        // The particle, graphics and cloud options are forced to MINIMAL, FAST and OFF whenever
        // they hold any other value.
        if (options.m_231929_().m_231551_() != ParticleStatus.MINIMAL) {
            options.m_231929_().m_231514_(ParticleStatus.MINIMAL);
            changed = true;
        }
        if (options.m_232121_().m_231551_() > 0) {
            options.m_232121_().m_231514_(0);
            changed = true;
        }
        if (options.m_232035_().m_231551_() > 75) {
            options.m_232035_().m_231514_(75);
            changed = true;
        }
        if (options.m_232060_().m_231551_() != GraphicsStatus.FAST) {
            options.m_232060_().m_231514_(GraphicsStatus.FAST);
            changed = true;
        }
        if (options.m_232050_().m_231551_() != CloudStatus.OFF) {
            options.m_232050_().m_231514_(CloudStatus.OFF);
            changed = true;
        }
        // The boolean option is only switched off, never turned on.
        if (options.m_231818_().m_231551_()) {
            options.m_231818_().m_231514_(false);
            changed = true;
        }
        // Options are saved only when something actually changed, which avoids rewriting the
        // options file on every migration.
        if (changed) {
            options.m_92169_();
            LOGGER.info("Applied the Magic Valley balanced client performance preset");
        }

        // These files sit beside the marker in the same config folder, and each step returns
        // quietly when its file is absent.
        updateChunkFade(marker.getParent().resolve("sodiumextras-client.toml"));
        updateEmbeddium(marker.getParent().resolve("embeddium-options.json"));
        disableShaders(marker.getParent().resolve("oculus.properties"));
        // The version is recorded even when some files were missing or failed to update. Those
        // steps are not retried until PRESET_VERSION rises, and other keys already in the marker
        // are kept.
        properties.setProperty("performancePresetVersion", Integer.toString(PRESET_VERSION));
        writeMarker(marker, properties);
    }

    /**
     * Treats absent or non-numeric text as version 0, so a damaged marker reapplies the preset
     * instead of throwing.
     */
    private static int parseVersion(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    private static void writeMarker(Path marker, Properties properties) {
        // The temporary file sits in the same directory, so the move replaces the marker in place.
        Path temporary = marker.resolveSibling(marker.getFileName() + ".tmp");
        try {
            Files.createDirectories(marker.getParent());
            try (OutputStream output = Files.newOutputStream(temporary)) {
                properties.store(output, "Magic Valley client migrations");
            }
            try {
                // Not every file system supports ATOMIC_MOVE, so a failure falls back to a plain
                // replacing move.
                Files.move(temporary, marker, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            } catch (IOException atomicMoveFailure) {
                Files.move(temporary, marker, StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException exception) {
            // If the marker cannot be written, no version is recorded and the preset runs again on
            // the next launch. Removing the temporary file is best effort.
            LOGGER.warn("Unable to persist the Magic Valley client preset marker", exception);
            try {
                Files.deleteIfExists(temporary);
            } catch (IOException ignored) {
            }
        }
    }

    private static void updateChunkFade(Path config) {
        if (!Files.isRegularFile(config)) {
            return;
        }
        Path temporary = config.resolveSibling(config.getFileName() + ".tmp");
        try {
            String original = Files.readString(config);
            String updated = ClientPerformancePresetConfig.applySodiumExtrasDefaults(original);
            // Content that is already correct is left untouched, with no temporary file written.
            if (updated.equals(original)) {
                return;
            }
            Files.writeString(temporary, updated);
            try {
                Files.move(temporary, config, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            } catch (IOException atomicMoveFailure) {
                Files.move(temporary, config, StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException exception) {
            LOGGER.warn("Unable to set the Magic Valley fast chunk-fade preset", exception);
            try {
                Files.deleteIfExists(temporary);
            } catch (IOException ignored) {
            }
        }
    }

    private static void disableShaders(Path config) {
        if (!Files.isRegularFile(config)) {
            return;
        }
        Properties oculus = new Properties();
        try (InputStream input = Files.newInputStream(config)) {
            oculus.load(input);
        } catch (IOException exception) {
            LOGGER.warn("Unable to read the Oculus configuration", exception);
            return;
        }
        // A missing key counts as false. The file is rewritten only when shaders are currently
        // enabled.
        if (!Boolean.parseBoolean(oculus.getProperty("enableShaders", "false"))) {
            return;
        }
        // Properties.store writes every entry back under its own header, so the file's original
        // comments and key order are not kept.
        oculus.setProperty("enableShaders", "false");
        Path temporary = config.resolveSibling(config.getFileName() + ".tmp");
        try {
            try (OutputStream output = Files.newOutputStream(temporary)) {
                oculus.store(output, "Magic Valley balanced client performance preset");
            }
            try {
                Files.move(temporary, config, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            } catch (IOException atomicMoveFailure) {
                Files.move(temporary, config, StandardCopyOption.REPLACE_EXISTING);
            }
            LOGGER.info("Disabled shaders for the Magic Valley balanced client performance preset");
        } catch (IOException exception) {
            LOGGER.warn("Unable to disable Oculus shaders", exception);
            try {
                Files.deleteIfExists(temporary);
            } catch (IOException ignored) {
            }
        }
    }

    private static void updateEmbeddium(Path config) {
        if (!Files.isRegularFile(config)) {
            return;
        }
        Path temporary = config.resolveSibling(config.getFileName() + ".tmp");
        try {
            // Invalid JSON or a non-object root throws a RuntimeException, which the catch below
            // logs while the file stays unchanged.
            JsonObject root = JsonParser.parseString(Files.readString(config)).getAsJsonObject();
            // A false result means a required section is missing. No edits were made to the tree
            // and nothing is written.
            if (!ClientPerformancePresetConfig.applyEmbeddiumDefaults(root, Runtime.getRuntime().availableProcessors())) {
                LOGGER.warn("Embeddium options are missing an expected section; leaving them unchanged");
                return;
            }
            // The whole tree is written back pretty-printed, so the original formatting of the
            // file is not kept.
            Files.writeString(temporary, GSON.toJson(root));
            try {
                Files.move(temporary, config, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            } catch (IOException atomicMoveFailure) {
                Files.move(temporary, config, StandardCopyOption.REPLACE_EXISTING);
            }
            LOGGER.info("Applied bounded Embeddium workers and low-cost quality defaults");
        } catch (RuntimeException | IOException exception) {
            LOGGER.warn("Unable to update the Embeddium performance configuration", exception);
            try {
                Files.deleteIfExists(temporary);
            } catch (IOException ignored) {
            }
        }
    }
}
