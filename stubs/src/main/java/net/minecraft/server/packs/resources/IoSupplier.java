// Stand-in for Minecraft: IoSupplier, a supplier that may throw IOException (opens a resource).
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

@FunctionalInterface
public interface IoSupplier<T> {
    T get() throws IOException;

    /** create(Path): opens the file on each call. */
    static IoSupplier<InputStream> m_246697_(Path path) {
        return () -> Files.newInputStream(path);
    }
}
