/*
 * Intercepts Forge's CapabilityProvider.getCapability at its head. When the request is for Apoli's
 * entity-linked item stack capability and the provider implements ApoliLazyItemLinkAccess, it
 * returns that provider's LazyOptional instead of consulting attached capabilities. Every other
 * request runs the original method. In the shown code, ItemStack gains that interface through
 * ApoliItemStackLazyCapabilityMixin.
 */
package com.caltedex.magicvalleycompat.mixin;

import com.caltedex.magicvalleycompat.access.ApoliLazyItemLinkAccess;

import io.github.edwinmindcraft.apoli.common.registry.ApoliCapabilities;

import net.minecraft.core.Direction;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = CapabilityProvider.class, remap = false)
public abstract class ApoliCapabilityProviderMixin {
    @Inject(method = "getCapability", at = @At("HEAD"), cancellable = true, remap = false)
    private <T> void magicValley$getLazyApoliItemCapability(
            Capability<T> capability, @Nullable Direction side, CallbackInfoReturnable<LazyOptional<T>> callback) {
        // Compares against the registered capability object by identity. The instanceof test is
        // made at run time on the provider, so providers without the interface fall through to the
        // original method.
        if (capability == ApoliCapabilities.ENTITY_LINKED_ITEM_STACK
                && this instanceof ApoliLazyItemLinkAccess itemLink) {
            // cast() retypes the LazyOptional to the caller's T; the capability check above is
            // what makes that retyping match.
            callback.setReturnValue(itemLink.magicValley$getEntityLinkCapability().cast());
        }
    }
}
