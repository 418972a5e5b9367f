// Stand-in for LDLib: a GUI texture that LDLib's KubeJS plugin binds for scripts; a client-only class.
package com.lowdragmc.lowdraglib.gui.texture;

import net.minecraftforge.fml.loading.FMLEnvironment;

public class ResourceTexture {
    static {
        // Forge's dist cleaner refuses client-only classes on a dedicated server, so initializing this there fails.
        if (FMLEnvironment.dist.isDedicatedServer()) {
            // Forge fails at class load, but this stub fails only at initialization.
            throw new RuntimeException("Attempted to load class com/lowdragmc/lowdraglib/gui/texture/ResourceTexture"
                    + " for invalid dist DEDICATED_SERVER");
        }
    }
}
