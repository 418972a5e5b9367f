// Stand-in for Aether Redux: a resource pack made of optional override child packs.
package net.zepalesque.redux.client.resource;

import java.io.InputStream;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.IoSupplier;

public class ReduxOverridesPackResources implements PackResources {
    private final String id;
    private final List<PackResources> children;

    public ReduxOverridesPackResources(String id, List<PackResources> children) {
        this.id = id;
        this.children = List.copyOf(children);
    }

    @Override
    public IoSupplier<InputStream> m_214146_(PackType type, ResourceLocation location) {
        // Later children override earlier ones.
        for (int index = children.size() - 1; index >= 0; index--) {
            IoSupplier<InputStream> resource = children.get(index).m_214146_(type, location);
            if (resource != null) {
                return resource;
            }
        }
        return null;
    }

    @Override
    public void m_8031_(PackType type, String namespace, String path, PackResources.ResourceOutput output) {
        // A child that throws aborts the whole listing.
        for (PackResources child : children) {
            child.m_8031_(type, namespace, path, output);
        }
    }

    @Override
    public Set<String> m_5698_(PackType type) {
        Set<String> namespaces = new TreeSet<>();
        for (PackResources child : children) {
            namespaces.addAll(child.m_5698_(type));
        }
        return namespaces;
    }

    @Override
    public String m_5542_() {
        return id;
    }

    @Override
    public void close() {
        for (PackResources child : children) {
            child.close();
        }
    }
}
