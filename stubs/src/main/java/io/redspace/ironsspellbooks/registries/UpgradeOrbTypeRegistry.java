// Stand-in for Iron's Spells 'n Spellbooks: the datapack registry of upgrade orb types.
package io.redspace.ironsspellbooks.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class UpgradeOrbTypeRegistry {
    public static final ResourceKey<Registry<Object>> UPGRADE_ORB_REGISTRY_KEY =
            ResourceKey.m_135788_(new ResourceLocation("irons_spellbooks", "upgrade_orb_type"));

    public static Registry<Object> upgradeTypeRegistry(RegistryAccess registryAccess) {
        // registryOrThrow: a connection that did not send the registry makes this throw.
        return registryAccess.m_175515_(UPGRADE_ORB_REGISTRY_KEY);
    }
}
