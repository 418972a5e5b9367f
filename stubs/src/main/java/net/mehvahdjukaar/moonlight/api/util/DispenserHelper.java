// Stand-in for Moonlight: dispenser behaviours rebuilt from the soft_fluids registry on reload.
package net.mehvahdjukaar.moonlight.api.util;

import net.mehvahdjukaar.moonlight.api.fluids.SoftFluidColors;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;

public class DispenserHelper {
    private static Registry<Object> softFluids;

    public static void reload(RegistryAccess registryAccess) {
        // registryOrThrow: a connection without Moonlight's registry makes this throw.
        softFluids = registryAccess.m_175515_(SoftFluidColors.SOFT_FLUIDS);
    }
}
