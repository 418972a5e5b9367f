package com.caltedex.magicvalleycompat.mixin;

import com.caltedex.magicvalleycompat.EnigmaticLoadCompleteLock;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Runs Enigmatic Addons' load-complete handler under the lock shared with Enigmatic Legacy's,
 * so the two never run at the same time.
 */
@Pseudo
@Mixin(targets = "auviotre.enigmatic.addon.EnigmaticAddons", remap = false)
public abstract class EnigmaticAddonsLoadCompleteMixin
{
	@Inject(method = "onLoadComplete", at = @At("HEAD"), remap = false)
	private void magicValley$serializeLoadComplete(CallbackInfo ci)
	{
		// The lock taken here is released only by the RETURN injection, so if the handler throws
		// instead of returning, the lock stays held and Enigmatic Legacy's handler blocks.
		EnigmaticLoadCompleteLock.LOCK.lock();
	}

	@Inject(method = "onLoadComplete", at = @At("RETURN"), remap = false)
	private void magicValley$finishSerializedLoadComplete(CallbackInfo ci)
	{
		EnigmaticLoadCompleteLock.LOCK.unlock();
	}
}
