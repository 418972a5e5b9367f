// Stand-in for Minecraft: the client options and their options.txt file.
package net.minecraft.client;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds nine client options at fixed defaults and saves them to options.txt in the game directory;
 * unlike vanilla, whose constructor loads that file, this stub ignores the Minecraft argument and
 * never reads it.
 */
public class Options {
    private static final Logger LOGGER = LoggerFactory.getLogger(Options.class);
    private final File f_92110_; // options.txt
    // Vanilla 1.20.1 defaults.
    private final OptionInstance<Integer> renderDistance = new OptionInstance<>("options.renderDistance", 12);
    private final OptionInstance<Integer> simulationDistance = new OptionInstance<>("options.simulationDistance", 12);
    private final OptionInstance<Double> entityDistanceScaling = new OptionInstance<>("options.entityDistanceScaling", 1.0D);
    private final OptionInstance<ParticleStatus> particles = new OptionInstance<>("options.particles", ParticleStatus.ALL);
    private final OptionInstance<Integer> mipmapLevels = new OptionInstance<>("options.mipmapLevels", 4);
    private final OptionInstance<Integer> framerateLimit = new OptionInstance<>("options.framerateLimit", 120);
    private final OptionInstance<GraphicsStatus> graphicsMode = new OptionInstance<>("options.graphics", GraphicsStatus.FANCY);
    private final OptionInstance<CloudStatus> cloudStatus = new OptionInstance<>("options.renderClouds", CloudStatus.FANCY);
    private final OptionInstance<Boolean> entityShadows = new OptionInstance<>("options.entityShadows", true);

    public Options(Minecraft minecraft, File gameDirectory) {
        this.f_92110_ = new File(gameDirectory, "options.txt");
    }

    public OptionInstance<Integer> m_231984_() {
        return renderDistance;
    }

    public OptionInstance<Integer> m_232001_() {
        return simulationDistance;
    }

    public OptionInstance<Double> m_232018_() {
        return entityDistanceScaling;
    }

    public OptionInstance<ParticleStatus> m_231929_() {
        return particles;
    }

    public OptionInstance<Integer> m_232121_() {
        return mipmapLevels;
    }

    public OptionInstance<Integer> m_232035_() {
        return framerateLimit;
    }

    public OptionInstance<GraphicsStatus> m_232060_() {
        return graphicsMode;
    }

    public OptionInstance<CloudStatus> m_232050_() {
        return cloudStatus;
    }

    public OptionInstance<Boolean> m_231818_() {
        return entityShadows;
    }

    /** save: writes every option as key:value to options.txt. */
    public void m_92169_() {
        // Only these nine keys are written, and the file is overwritten, so every other line
        // options.txt held is lost; vanilla writes all its options.
        Map<String, Object> values = new LinkedHashMap<>();
        values.put("renderDistance", renderDistance.m_231551_());
        values.put("simulationDistance", simulationDistance.m_231551_());
        values.put("entityDistanceScaling", entityDistanceScaling.m_231551_());
        values.put("particles", particles.m_231551_().ordinal());
        values.put("mipmapLevels", mipmapLevels.m_231551_());
        values.put("maxFps", framerateLimit.m_231551_());
        values.put("graphicsMode", graphicsMode.m_231551_().ordinal());
        values.put("renderClouds", cloudStatus.m_231551_().name().toLowerCase());
        values.put("entityShadows", entityShadows.m_231551_());
        StringBuilder text = new StringBuilder();
        values.forEach((key, value) -> text.append(key).append(':').append(value).append('\n'));
        try {
            Files.createDirectories(f_92110_.toPath().toAbsolutePath().getParent());
            Files.writeString(f_92110_.toPath(), text);
        } catch (IOException exception) {
            LOGGER.error("Failed to save options", exception);
        }
    }
}
