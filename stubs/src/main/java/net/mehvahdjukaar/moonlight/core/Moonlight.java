// Stand-in for Moonlight: the mod class whose data-reload hook reloads dispenser behaviours.
package net.mehvahdjukaar.moonlight.core;

import net.mehvahdjukaar.moonlight.api.util.DispenserHelper;

import net.minecraft.core.RegistryAccess;

public class Moonlight {
    private static int dataReloads;

    public static void afterDataReload(RegistryAccess registryAccess, boolean client) {
        dataReloads++;
        DispenserHelper.reload(registryAccess);
    }
}
