/*
 * Skips Moonlight's refreshParticleColors entirely when the given registry access lacks the
 * moonlight:soft_fluids registry, and lets it run unchanged otherwise. Because the check sits at
 * the head, no part of the colour refresh runs when the registry is absent.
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
@Mixin(targets = "net.mehvahdjukaar.moonlight.api.fluids.SoftFluidColors", remap = false)
public abstract class MoonlightVanillaHubFluidColorsMixin {
    /**
     * Built the same way as the dispenser-reload mixin's key, naming moonlight:soft_fluids.
     */
    @Unique
    private static final ResourceKey<Registry<Object>> magicValleyCompat$softFluids =
            ResourceKey.m_135788_(new ResourceLocation("moonlight", "soft_fluids"));

    @Inject(method = "refreshParticleColors", at = @At("HEAD"), cancellable = true)
    private static void magicValleyCompat$skipAbsentSoftFluids(RegistryAccess registryAccess, CallbackInfo callbackInfo) {
        if (registryAccess.m_6632_(magicValleyCompat$softFluids).isEmpty()) {
            // Logged at info level on every skipped call.
            LogUtils.getLogger().info("Skipped Moonlight fluid colors for client connection without soft_fluids");
            callbackInfo.cancel();
        }
    }
}
