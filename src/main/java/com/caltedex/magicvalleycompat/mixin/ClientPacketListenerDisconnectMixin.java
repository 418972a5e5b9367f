/*
 * Hooks the head of ClientPacketListener's m_7026_ and passes each incoming reason to
 * ClientDisconnectDiagnostics.listener, then lets the original handling continue unchanged.
 */
package com.caltedex.magicvalleycompat.mixin;

import com.caltedex.magicvalleycompat.client.ClientDisconnectDiagnostics;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Records the disconnect reason delivered to the packet listener before vanilla handling runs.
 */
@Mixin(ClientPacketListener.class)
public abstract class ClientPacketListenerDisconnectMixin
{
	/**
	 * The hook is not cancellable, so recording the reason can never suppress the original
	 * handling.
	 */
	@Inject(method = "m_7026_", at = @At("HEAD"), remap = false)
	private void magicValleyCompat$recordDeliveredDisconnect(Component reason, CallbackInfo callbackInfo)
	{
		ClientDisconnectDiagnostics.listener(reason);
	}
}
