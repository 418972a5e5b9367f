// Stand-in for Aether Redux: a resource pack made of optional override child packs.
package net.zepalesque.redux.client.resource;

import java.util.List;

import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;

public class ReduxOverridesPackResources implements PackResources {
    private final String id;
    private final List<PackResources> children;

    public ReduxOverridesPackResources(String id, List<PackResources> children) {
        this.id = id;
        this.children = List.copyOf(children);
    }

    @Override
    public void m_8031_(PackType type, String namespace, String path, PackResources.ResourceOutput output) {
        // A child that throws aborts the whole listing.
        for (PackResources child : children) {
            child.m_8031_(type, namespace, path, output);
        }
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
