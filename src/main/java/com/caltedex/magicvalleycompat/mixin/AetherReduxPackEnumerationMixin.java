/*
 * Wraps the call that Redux's overrides pack resources make into a child pack's m_8031_, so an
 * ArrayIndexOutOfBoundsException thrown there stays inside the wrapper and the enclosing method
 * carries on. Setting require = 1 makes mixin application fail if that call site is not found, and
 * remap = false keeps the SRG names exactly as written.
 */
package com.caltedex.magicvalleycompat.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Skips a child pack of Redux's overrides pack whose resource listing throws
 * ArrayIndexOutOfBoundsException, instead of aborting the whole enumeration.
 */
@Mixin(targets = "net.zepalesque.redux.client.resource.ReduxOverridesPackResources", remap = false)
public abstract class AetherReduxPackEnumerationMixin {
    @WrapOperation(
            method = "m_8031_",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/server/packs/PackResources;m_8031_(Lnet/minecraft/server/packs/PackType;Ljava/lang/String;Ljava/lang/String;Lnet/minecraft/server/packs/PackResources$ResourceOutput;)V",
                    remap = false
            ),
            require = 1,
            remap = false
    )
    private void magicValleyCompat$skipMalformedOptionalChild(
            PackResources child,
            PackType type,
            String namespace,
            String path,
            PackResources.ResourceOutput output,
            Operation<Void> original) {
        // Only ArrayIndexOutOfBoundsException is caught, so other exceptions still propagate.
        // Resources the child already passed to output before throwing stay there.
        try {
            original.call(child, type, namespace, path, output);
        } catch (ArrayIndexOutOfBoundsException ignored) {
            // The malformed child contributes no resources.
        }
    }
}
