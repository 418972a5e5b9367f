// Stand-in for FancyMenu: lists the resources of a pack's namespace, reading archive packs directly.
package de.keksuccino.fancymenu.util.resource;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;

public class PackResourcesRootEnumeration {
    /** Opens the pack's zip and reports every file under type/namespace; a blank path cannot be opened. */
    public static void listArchiveNamespaceRoot(Path archive, PackResources resources, PackType type,
            String namespace, PackResources.ResourceOutput output) {
        try (FileSystem zip = FileSystems.newFileSystem(archive)) {
            Path root = zip.getPath(type.m_10305_(), namespace);
            if (!Files.isDirectory(root)) {
                return;
            }
            List<Path> files;
            try (Stream<Path> walk = Files.walk(root)) {
                files = walk.filter(Files::isRegularFile).sorted().toList();
            }
            for (Path file : files) {
                String path = root.relativize(file).toString().replace('\\', '/');
                byte[] data = Files.readAllBytes(file);
                output.accept(new ResourceLocation(namespace, path), () -> new ByteArrayInputStream(data));
            }
        } catch (IOException exception) {
            throw new UncheckedIOException("Cannot list " + resources.m_5542_() + " from " + archive, exception);
        }
    }
}
