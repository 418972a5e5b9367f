/*
 * Cancels ClientPacketListener's m_7885_ for a ClientboundSetTimePacket when minecraft.m_18695_()
 * is true and minecraft.f_91073_ is null; in every other case the packet reaches the original
 * method.
 */
package com.caltedex.magicvalleycompat.mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.game.ClientboundSetTimePacket;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ClientPacketListener.class)
public abstract class ClientPacketListenerTimeSafetyMixin
{
	@Inject(method = "m_7885_", at = @At("HEAD"), cancellable = true, remap = false)
	private void magicValleyCompat$ignoreTimeBeforeLevel(ClientboundSetTimePacket packet, CallbackInfo callbackInfo)
	{
		// Drop time packets handled on the client thread before a level exists.
		var minecraft = Minecraft.m_91087_();
		// Both conditions must hold, so when m_18695_() is false the packet passes through even if
		// f_91073_ is null.
		if (minecraft.m_18695_() && minecraft.f_91073_ == null)
			callbackInfo.cancel();
	}
}
