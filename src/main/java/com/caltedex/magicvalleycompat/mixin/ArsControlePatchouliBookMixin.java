/*
 * Hooks the head of a lambda inside Patchouli's BookRegistry init, which receives a mod id, the
 * discovered-books map, a mod container, a root path and one candidate path. When
 * ArsControleBookPolicy.shouldSkip accepts the mod id and candidate, the lambda returns true
 * without running its body. Setting require = 1 makes mixin loading fail if no lambda by that name
 * exists.
 */
package com.caltedex.magicvalleycompat.mixin;

import com.mojang.logging.LogUtils;
import com.caltedex.magicvalleycompat.patchouli.ArsControleBookPolicy;

import java.nio.file.Path;
import java.util.Map;

import org.slf4j.Logger;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Skips the book candidates that ArsControleBookPolicy rejects during Patchouli's book scan,
 * logging the suppression once.
 */
@Mixin(targets = "vazkii.patchouli.common.book.BookRegistry", remap = false)
public abstract class ArsControlePatchouliBookMixin {
	@Unique
	private static final Logger MAGIC_VALLEY_LOGGER = LogUtils.getLogger();

	/**
	 * Static and never reset, so the log line appears at most once per run, while every matching
	 * candidate is still skipped.
	 */
	@Unique
	private static boolean magicValleyCompat$reportedSuppression;

	@Inject(
			method = "lambda$init$1",
			at = @At("HEAD"),
			cancellable = true,
			require = 1,
			remap = false
	)
	private static void magicValleyCompat$skipInvalidArsControleBook(
			String modId,
			Map<?, ?> discoveredBooks,
			@Coerce Object modContainer,
			Path root,
			Path candidate,
			CallbackInfoReturnable<Boolean> callback
	) {
		if (ArsControleBookPolicy.shouldSkip(modId, candidate)) {
			// The return value is set before logging, so skipping never depends on the flag.
			callback.setReturnValue(true);
			if (!magicValleyCompat$reportedSuppression) {
				magicValleyCompat$reportedSuppression = true;
				MAGIC_VALLEY_LOGGER.info("Magic Valley skipped Ars Controle's invalid legacy Patchouli book registration");
			}
		}
	}
}
