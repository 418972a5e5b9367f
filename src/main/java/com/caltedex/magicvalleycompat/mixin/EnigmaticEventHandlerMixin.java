/*
 * Cancels EnigmaticEventHandler.onEntityTick for a ClientTickEvent whenever
 * Minecraft.m_91087_().m_91403_() returns null, so the handler body runs only while that value is
 * present.
 */
package com.caltedex.magicvalleycompat.mixin;

import net.minecraft.client.Minecraft;
import net.minecraftforge.event.TickEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "com.aizistral.enigmaticlegacy.handlers.EnigmaticEventHandler", remap = false)
public abstract class EnigmaticEventHandlerMixin
{
	@Inject(method = "onEntityTick", at = @At("HEAD"), cancellable = true, remap = false)
	private void magicValley$skipDisconnectedClientTick(TickEvent.ClientTickEvent event, CallbackInfo callback)
	{
		// The check runs on every client tick and does not consider the event's phase.
		if (Minecraft.m_91087_().m_91403_() == null)
			callback.cancel();
	}
}
