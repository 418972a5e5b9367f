/*
 * Stops Moonlight's afterDataReload just before its dispenser reload whenever the supplied
 * registry access has no moonlight:soft_fluids registry. Cancelling at this point returns from
 * afterDataReload, so the DispenserHelper.reload call and every statement after it in that method
 * are skipped. When the registry exists, the method continues untouched.
 */
package com.caltedex.magicvalleycompat.mixin;

import com.mojang.logging.LogUtils;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "net.mehvahdjukaar.moonlight.core.Moonlight", remap = false)
public abstract class MoonlightVanillaHubDispenserReloadMixin {
    /**
     * Only the registry name matters for the presence check; the Object element type is never
     * used.
     */
    @Unique
    private static final ResourceKey<Registry<Object>> magicValleyCompat$softFluids =
            ResourceKey.m_135788_(new ResourceLocation("moonlight", "soft_fluids"));

    @Inject(
            method = "afterDataReload(Lnet/minecraft/core/RegistryAccess;Z)V",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/mehvahdjukaar/moonlight/api/util/DispenserHelper;reload(Lnet/minecraft/core/RegistryAccess;)V",
                    shift = At.Shift.BEFORE,
                    remap = false
            ),
            cancellable = true,
            require = 1,
            remap = false
    )
    private static void magicValleyCompat$skipAbsentSoftFluidDispenserReload(
            RegistryAccess registryAccess,
            boolean client,
            CallbackInfo callbackInfo
    ) {
        // An empty lookup result means the registry is absent, and the message is logged on every
        // such reload, not just the first.
        if (registryAccess.m_6632_(magicValleyCompat$softFluids).isEmpty()) {
            LogUtils.getLogger().info("Skipped Moonlight dispenser fluid reload for connection without soft_fluids");
            callbackInfo.cancel();
        }
    }
}
