/*
 * Injects into Iron's Spellbooks' UpgradeTypeCache.doCache just before it calls
 * UpgradeOrbTypeRegistry.upgradeTypeRegistry. It cancels the rest of doCache when running on the
 * client and the RegistryAccess passed in has no upgrade_orb_type registry. On the server, or when
 * the registry exists, the cache is built as usual.
 */
package com.caltedex.magicvalleycompat.mixin;

import com.mojang.logging.LogUtils;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.util.thread.EffectiveSide;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "io.redspace.ironsspellbooks.api.backwards_compat.UpgradeTypeCache", remap = false)
public abstract class IronsUpgradeCacheVanillaHubMixin {
    /**
     * Same registry id that IronsArcaneAnvilRecipeFilterMixin checks, so both mixins agree on when
     * the registry is missing.
     */
    @Unique
    private static final ResourceKey<Registry<Object>> magicValleyCompat$upgradeOrbs =
            ResourceKey.m_135788_(new ResourceLocation("irons_spellbooks", "upgrade_orb_type"));

    @Inject(
            method = "doCache",
            at = @At(value = "INVOKE", target = "Lio/redspace/ironsspellbooks/registries/UpgradeOrbTypeRegistry;upgradeTypeRegistry(Lnet/minecraft/core/RegistryAccess;)Lnet/minecraft/core/Registry;"),
            cancellable = true
    )
    private static void magicValleyCompat$skipAbsentUpgradeRegistry(RegistryAccess access, CallbackInfo ci) {
        // On the client, skip building the cache when the connection did not
        // provide the upgrade-orb registry.
        if (EffectiveSide.get().isClient() && access.m_6632_(magicValleyCompat$upgradeOrbs).isEmpty()) {
            // Logged at info on every skipped call, not once per run, so each such client
            // connection shows up in the log.
            LogUtils.getLogger().info("Skipped Iron's Spells upgrade cache for client connection without upgrade_orb_type");
            // Cancelling here skips the registry call and everything after it in doCache, leaving
            // that cache unfilled for the connection.
            ci.cancel();
        }
    }
}
