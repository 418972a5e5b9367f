/*
 * Replaces the registry forEach call in EnigmaticLegacy's creative-tab handler with a walk over a
 * static list of ICreativeTabMember items. The list is built on first use through double-checked
 * locking and then reused for every later event.
 */
package com.caltedex.magicvalleycompat.mixin;

import com.aizistral.enigmaticlegacy.api.items.ICreativeTabMember;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.IForgeRegistry;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Snapshots the registry's ICreativeTabMember items once, so the creative-tab contents listener
 * iterates that cached list instead of scanning the whole item registry each time. The lock
 * ensures only one thread builds the cache.
 */
@Mixin(targets = "com.aizistral.enigmaticlegacy.EnigmaticLegacy", remap = false)
public abstract class EnigmaticCreativeTabCacheMixin
{

	@Unique
	private static final Object magicValleyCompat$creativeMemberLock = new Object();

	/**
	 * Volatile, so a thread that reads it outside the lock sees a fully built list; it stays null
	 * until the first build.
	 */
	@Unique
	private static volatile List<Item> magicValleyCompat$creativeMembers;

	/**
	 * With require = 1, the mixin fails to apply if no such forEach call exists in the method.
	 */
	@Redirect(
		method = "onCreativeTabContents(Lnet/minecraftforge/event/BuildCreativeModeTabContentsEvent;)V",
		at = @At(
			value = "INVOKE",
			target = "Lnet/minecraftforge/registries/IForgeRegistry;forEach(Ljava/util/function/Consumer;)V",
			remap = false
		),
		require = 1
	)
	private void magicValleyCompat$iterateCreativeMembers(IForgeRegistry<Item> registry, Consumer<? super Item> action)
	{
		// Items that do not implement ICreativeTabMember never reach the original consumer.
		for (var item : magicValleyCompat$getCreativeMembers(registry))
			action.accept(item);
	}

	@Unique
	private static List<Item> magicValleyCompat$getCreativeMembers(IForgeRegistry<Item> registry)
	{
		// Fast path: once the list is built, no lock is taken.
		var cached = magicValleyCompat$creativeMembers;
		if (cached != null)
			return cached;

		synchronized (magicValleyCompat$creativeMemberLock)
		{
			// Re-read under the lock, because another thread may have finished building the list
			// while this one waited.
			cached = magicValleyCompat$creativeMembers;
			if (cached == null)
			{
				var filtered = new ArrayList<Item>();
				registry.forEach(item -> { if (item instanceof ICreativeTabMember) filtered.add(item); });
				// The snapshot is fixed after this point; items registered later, or a different
				// registry passed on a later call, are not reflected.
				cached = List.copyOf(filtered);
				magicValleyCompat$creativeMembers = cached;
			}
		}
		return cached;
	}
}
