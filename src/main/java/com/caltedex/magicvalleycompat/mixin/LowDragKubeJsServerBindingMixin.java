/*
 * On a dedicated server, drops KubeJS binding registrations whose value is a class in LDLib's gui
 * package, and logs the first drop once. The head injection returns early, letting the original
 * add run, for any other side, any non-Class value, or any other class name; otherwise it cancels
 * add so the binding is never registered.
 */
package com.caltedex.magicvalleycompat.mixin;

import com.mojang.logging.LogUtils;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.slf4j.Logger;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Skips KubeJS bindings of LDLib GUI classes on a dedicated server.
 */
@Pseudo
@Mixin(targets = "dev.latvian.mods.kubejs.script.BindingsEvent", remap = false)
public abstract class LowDragKubeJsServerBindingMixin {
    @Unique
    private static final Logger MAGIC_VALLEY_LOGGER = LogUtils.getLogger();

    /**
     * Set on the first suppressed binding so later ones are dropped without logging again.
     */
    @Unique
    private static boolean magicValley$reportedSuppression;

    @Inject(
            method = "add(Ljava/lang/String;Ljava/lang/Object;)V",
            at = @At("HEAD"),
            cancellable = true,
            require = 0
    )
    private void magicValley$skipLowDragClientBindingsOnServer(
            String name,
            Object value,
            CallbackInfo callback
    ) {
        // The trailing dot in the prefix limits matches to that package and its subpackages.
        if (FMLEnvironment.dist != Dist.DEDICATED_SERVER
                || !(value instanceof Class<?>)
                || !((Class<?>) value).getName().startsWith("com.lowdragmc.lowdraglib.gui.")) {
            return;
        }

        callback.cancel();
        if (!magicValley$reportedSuppression) {
            magicValley$reportedSuppression = true;
            MAGIC_VALLEY_LOGGER.info(
                    "Magic Valley skipped LDLib client GUI bindings during dedicated-server KubeJS setup"
            );
        }
    }
}
