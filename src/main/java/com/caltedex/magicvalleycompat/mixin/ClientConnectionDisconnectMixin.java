/*
 * Hooks the head of Connection's m_129507_ so that every Component reason passed to it reaches
 * ClientDisconnectDiagnostics.outbound before the original body runs; nothing is cancelled or
 * changed.
 */
package com.caltedex.magicvalleycompat.mixin;

import com.caltedex.magicvalleycompat.client.ClientDisconnectDiagnostics;

import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Records disconnect requests on the connection before they are handled.
 */
@Mixin(Connection.class)
public abstract class ClientConnectionDisconnectMixin
{
	/**
	 * The hook never cancels, so the original method always runs after the reason is recorded.
	 */
	@Inject(method = "m_129507_", at = @At("HEAD"), remap = false)
	private void magicValleyCompat$recordDisconnectRequest(Component reason, CallbackInfo callbackInfo)
	{
		ClientDisconnectDiagnostics.outbound(reason);
	}
}
