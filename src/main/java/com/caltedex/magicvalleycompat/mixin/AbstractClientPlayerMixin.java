/*
 * Runs at the head of a ResourceLocation-returning AbstractClientPlayer method. It returns null
 * without running that method when the client has no connection, or when the connection's lookup
 * for this player returns null; otherwise the original method runs.
 */
package com.caltedex.magicvalleycompat.mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Returns no cape until the connection knows the player info for this player. */
@Mixin(value = AbstractClientPlayer.class, priority = 2000)
public abstract class AbstractClientPlayerMixin {
    @Inject(method = "m_108561_", at = @At("HEAD"), cancellable = true, remap = false)
    private void magicValley$skipCapeLookupUntilPlayerInfoExists(
            CallbackInfoReturnable<ResourceLocation> callback) {
        // The mixin instance is the player itself; the cast through Object is needed to reach the
        // target type.
        AbstractClientPlayer player = (AbstractClientPlayer) (Object) this;
        ClientPacketListener connection = Minecraft.m_91087_().m_91403_();
        // Both a missing connection and a missing lookup result lead to the early null return.
        if (connection == null || connection.m_104949_(player.m_20148_()) == null) {
            callback.setReturnValue(null);
        }
    }
}
