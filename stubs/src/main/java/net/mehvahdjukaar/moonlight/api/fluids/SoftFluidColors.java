// Stand-in for Moonlight: client cache of soft-fluid particle colours read from the soft_fluids registry.
package net.mehvahdjukaar.moonlight.api.fluids;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class SoftFluidColors {
    public static final ResourceKey<Registry<Object>> SOFT_FLUIDS =
            ResourceKey.m_135788_(new ResourceLocation("moonlight", "soft_fluids"));
    private static Registry<Object> softFluids;

    public static void refreshParticleColors(RegistryAccess registryAccess) {
        // registryOrThrow: a connection without Moonlight's registry makes this throw.
        softFluids = registryAccess.m_175515_(SOFT_FLUIDS);
    }
}
