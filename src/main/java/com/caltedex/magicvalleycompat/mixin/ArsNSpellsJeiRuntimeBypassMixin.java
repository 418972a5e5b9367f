package com.caltedex.magicvalleycompat.mixin;

import com.caltedex.magicvalleycompat.client.ArsNSpellsJeiRecipePrefilter;

import mezz.jei.api.runtime.IJeiRuntime;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Skips Ars 'n' Spells's runtime recipe scan once Magic Valley's prefilter has completed successfully;
 * otherwise the plugin's own runtime handling runs as usual.
 */
@Pseudo
@Mixin(targets = "com.otectus.arsnspells.compat.jei.ArsNSpellsJeiPlugin", remap = false)
public abstract class ArsNSpellsJeiRuntimeBypassMixin {
	@Inject(
			method = "onRuntimeAvailable",
			at = @At("HEAD"),
			cancellable = true,
			require = 0
	)
	private void magicValley$skipRedundantProxyRecipeScan(IJeiRuntime runtime, CallbackInfo callback) {
		// Until the prefilter reports success, the plugin's own scan stays as the fallback.
		if (ArsNSpellsJeiRecipePrefilter.completedSuccessfully()) {
			callback.cancel();
		}
	}
}
