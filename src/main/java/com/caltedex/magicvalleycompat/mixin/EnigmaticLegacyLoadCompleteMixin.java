package com.caltedex.magicvalleycompat.mixin;

import com.caltedex.magicvalleycompat.EnigmaticLoadCompleteLock;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Runs Enigmatic Legacy's load-complete handler under a mod-local lock shared with Enigmatic
 * Addons, so the two never run at the same time.
 */
@Pseudo
@Mixin(targets = "com.aizistral.enigmaticlegacy.EnigmaticLegacy", remap = false)
public abstract class EnigmaticLegacyLoadCompleteMixin
{
	@Inject(method = "onLoadComplete", at = @At("HEAD"), remap = false)
	private void magicValley$serializeLoadComplete(CallbackInfo ci)
	{
		// Acquires the lock shared with Enigmatic Addons; it is released only on normal return, so
		// a throwing handler leaves it locked.
		EnigmaticLoadCompleteLock.LOCK.lock();
	}

	@Inject(method = "onLoadComplete", at = @At("RETURN"), remap = false)
	private void magicValley$finishSerializedLoadComplete(CallbackInfo ci)
	{
		EnigmaticLoadCompleteLock.LOCK.unlock();
	}
}
