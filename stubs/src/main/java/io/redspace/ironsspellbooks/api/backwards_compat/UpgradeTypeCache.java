// Stand-in for Iron's Spells 'n Spellbooks: cache of upgrade orb types by id, rebuilt per connection.
package io.redspace.ironsspellbooks.api.backwards_compat;

import io.redspace.ironsspellbooks.registries.UpgradeOrbTypeRegistry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class UpgradeTypeCache {
    private static final Map<ResourceLocation, Object> CACHE = new ConcurrentHashMap<>();

    public static void doCache(RegistryAccess registryAccess) {
        CACHE.clear();
        Registry<Object> registry = UpgradeOrbTypeRegistry.upgradeTypeRegistry(registryAccess);
        for (Map.Entry<ResourceKey<Object>, Object> entry : registry.m_6579_()) {
            CACHE.put(entry.getKey().m_135782_(), entry.getValue());
        }
    }
}
