/*
 * Cancels Apotheosis' socketing recipe method m_5874_ at its head, returning ItemStack.f_41583_
 * whenever slot 1 of the input container reports empty. The original code therefore only runs with
 * something in that slot. @Pseudo and require = 0 make this a no-op when the class or method is
 * absent.
 */
package com.caltedex.magicvalleycompat.mixin;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Returns an empty result from Apotheosis' socketing recipe when its second input slot is empty.
 */
@Pseudo
@Mixin(targets = "dev.shadowsoffire.apotheosis.adventure.socket.SocketingRecipe", remap = false)
public abstract class ApotheosisSocketingPreviewMixin {
    @Inject(method = "m_5874_", at = @At("HEAD"), cancellable = true, require = 0, remap = false)
    private void magicValleyCompat$skipEmptyPreviewBase(
            Container input,
            RegistryAccess registryAccess,
            CallbackInfoReturnable<ItemStack> callbackInfo) {
        // Index 1 is the second slot; slot 0 is not checked here.
        if (input.m_8020_(1).m_41619_()) {
            callbackInfo.setReturnValue(ItemStack.f_41583_);
        }
    }
}
