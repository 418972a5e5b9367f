// Stand-in for Minecraft: PackResources, a resource or data pack's contents.
package net.minecraft.server.packs;

import java.io.InputStream;
import java.util.function.BiConsumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.IoSupplier;

public interface PackResources extends AutoCloseable {
    /** listResources: reports every resource under namespace/path to the output. */
    void m_8031_(PackType type, String namespace, String path, ResourceOutput output);

    /** packId */
    String m_5542_();

    @Override
    void close();

    interface ResourceOutput extends BiConsumer<ResourceLocation, IoSupplier<InputStream>> {
    }
}
