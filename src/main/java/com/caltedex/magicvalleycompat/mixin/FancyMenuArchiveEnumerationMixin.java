/*
 * Cancels FancyMenu's listArchiveNamespaceRoot before it runs when the archive path is null or its
 * string form is blank, so nothing is written to the output for that call.
 */
package com.caltedex.magicvalleycompat.mixin;

import java.nio.file.Path;

import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Skips FancyMenu's archive namespace enumeration when the archive path is missing or blank.
 */
@Mixin(targets = "de.keksuccino.fancymenu.util.resource.PackResourcesRootEnumeration", remap = false)
public abstract class FancyMenuArchiveEnumerationMixin
{
	/**
	 * With require = 0, this injection is skipped without error if the method is absent.
	 */
	@Inject(method = "listArchiveNamespaceRoot", at = @At("HEAD"), cancellable = true, require = 0)
	private static void magicValleyCompat$skipEmptyArchivePath(Path archive, PackResources resources, PackType type, String namespace, PackResources.ResourceOutput output, CallbackInfo callbackInfo)
	{
		// For example, Path.of("") turns into "", which counts as blank and is skipped, as is a
		// path of only spaces.
		if (archive == null || archive.toString().isBlank())
			callbackInfo.cancel();
	}
}
