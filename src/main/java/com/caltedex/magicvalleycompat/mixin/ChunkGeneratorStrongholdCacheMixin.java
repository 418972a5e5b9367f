/*
 * Reuses stored stronghold ring positions when the shadowed long, the structure set id, the
 * placement parameters, the biome source and the loaded mod and pack list all match, and skips the
 * original computation in that case. The world directory and server come from an injection at the
 * tail of mfix$setStrongholdCachePath. Until both are set, or when no key can be built, the
 * original method runs unchanged. On a cache miss, the original future's result is saved before it
 * is returned. Loads and saves share one static lock, and the file holds a schema number and an
 * "entries" compound that maps each key to a list of x/z compounds.
 */
package com.caltedex.magicvalleycompat.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.mojang.logging.LogUtils;
import com.caltedex.magicvalleycompat.server.StrongholdCacheKey;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.placement.ConcentricRingsStructurePlacement;
import net.minecraftforge.fml.ModList;

import org.slf4j.Logger;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ChunkGeneratorStructureState.class, priority = 900)
public abstract class ChunkGeneratorStrongholdCacheMixin
{
	@Unique private static final Logger MAGIC_VALLEY$LOGGER = LogUtils.getLogger();
	/**
	 * Static, so every instance given the same world directory serializes its read-modify-write of
	 * the shared file, and two concurrent saves cannot drop each other's entries.
	 */
	@Unique private static final Object MAGIC_VALLEY$CACHE_LOCK = new Object();
	/**
	 * A file holding any other schema number counts as a miss on load and is replaced wholesale on
	 * save, so changing this discards all stored entries.
	 */
	@Unique private static final int MAGIC_VALLEY$CACHE_SCHEMA = 1;

	@Shadow(remap = false) @Final private BiomeSource f_254681_;
	@Shadow(remap = false) @Final private long f_254746_;

	/**
	 * Stays null until the capture injection runs; the wrapper needs both this and the server
	 * before it touches the cache.
	 */
	@Unique private Path magicValley$worldDirectory;

	@Unique private MinecraftServer magicValley$server;

	/**
	 * With require = 0, a missing target method skips this injection silently, so the fields stay
	 * null and every call falls through to the original computation.
	 */
	@Inject(method = "mfix$setStrongholdCachePath", at = @At("TAIL"), remap = false, require = 0)
	private void magicValley$captureStrongholdCacheContext(Path worldDirectory, MinecraftServer server, CallbackInfo callback)
	{
		this.magicValley$worldDirectory = worldDirectory;
		this.magicValley$server = server;
	}

	// Reuses stronghold ring positions stored for an identical seed, placement, biome source and mod/pack set.
	@WrapMethod(method = "m_255294_", remap = false)
	private CompletableFuture<List<ChunkPos>> magicValley$reuseStableStrongholdRings(Holder<StructureSet> structureSet, ConcentricRingsStructurePlacement placement, Operation<CompletableFuture<List<ChunkPos>>> original)
	{
		var worldDirectory = this.magicValley$worldDirectory;
		var server = this.magicValley$server;
		if (worldDirectory == null || server == null)
			return original.call(structureSet, placement);

		var key = this.magicValley$makeCacheKey(structureSet, placement, server);
		// A null key means building it threw and was logged, so the uncached path is used.
		if (key == null)
			return original.call(structureSet, placement);

		// One file per world directory holds the entries for every key.
		var cacheFile = worldDirectory.resolve("caltedex_stronghold_cache_v1.nbt");
		var started = System.nanoTime();
		// Passing the placement's count lets the load reject a stored list whose length differs
		// from the one being requested.
		var cached = magicValley$load(cacheFile, key, placement.m_204967_());
		if (cached != null)
		{
			MAGIC_VALLEY$LOGGER.info("CalteDex stronghold cache hit {}: loaded {} exact positions in {} ms",
				key.substring(0, 12), cached.size(), magicValley$elapsedMillis(started));
			return CompletableFuture.completedFuture(cached);
		}

		// If the original future fails, thenApply skips the save and the failure reaches the
		// caller; a save error is only logged, and the positions are still returned.
		return original.call(structureSet, placement).thenApply(positions ->
		{
			magicValley$save(cacheFile, key, positions);
			MAGIC_VALLEY$LOGGER.info("CalteDex stronghold cache stored {} exact positions under {}", positions.size(), key.substring(0, 12));
			return positions;
		});
	}

	@Unique
	private String magicValley$makeCacheKey(Holder<StructureSet> structureSet, ConcentricRingsStructurePlacement placement, MinecraftServer server)
	{
		try
		{
			var structureSetId = structureSet.m_203543_()
				.map(key -> key.m_135782_().toString())
				.orElse("unregistered");
			// Both biome lists are sorted so that holder order cannot change the key; for example,
			// holders yielding b then a and a then b both produce "a,b".
			var preferredBiomes = placement.m_226998_().m_203614_()
				.map(ChunkGeneratorStrongholdCacheMixin::magicValley$biomeId)
				.sorted()
				.collect(Collectors.joining(","));
			var possibleBiomes = f_254681_.m_207840_().stream()
				.map(ChunkGeneratorStrongholdCacheMixin::magicValley$biomeId)
				.sorted()
				.collect(Collectors.joining(","));
			// With values 32, 3 and 128, for example, this builds
			// "distance=32|spread=3|count=128|preferred=" followed by the sorted ids.
			var placementSignature = "distance=" + placement.m_204965_()
				+ "|spread=" + placement.m_204966_()
				+ "|count=" + placement.m_204967_()
				+ "|preferred=" + preferredBiomes;
			// The class name keeps biome sources of different classes apart even when their
			// possible-biome lists are equal.
			var biomeSourceSignature = f_254681_.getClass().getName() + "|possible=" + possibleBiomes;
			var environment = new ArrayList<String>();
			// Each mod contributes its id and version, so updating any mod changes the key and the
			// old entry is no longer used.
			ModList.get().getMods().forEach(mod ->
				environment.add("mod:" + mod.getModId() + "@" + mod.getVersion()));
			server.m_129891_().m_10523_().forEach(pack ->
				environment.add("pack:" + pack));

			return StrongholdCacheKey.create(
				f_254746_,
				structureSetId,
				placementSignature.getBytes(StandardCharsets.UTF_8),
				biomeSourceSignature.getBytes(StandardCharsets.UTF_8),
				environment);
		}
		catch (RuntimeException exception)
		{
			MAGIC_VALLEY$LOGGER.warn("Unable to build stable stronghold cache key", exception);
			return null;
		}
	}

	@Unique
	private static String magicValley$biomeId(Holder<Biome> biome)
	{
		// An unregistered biome falls back to the class name of its held value, so unregistered
		// biomes of the same class share one id.
		return biome.m_203543_()
			.map(key -> key.m_135782_().toString())
			.orElse("unregistered:" + biome.m_203334_().getClass().getName());
	}

	@Unique
	private static List<ChunkPos> magicValley$load(Path cacheFile, String key, int expectedCount)
	{
		synchronized (MAGIC_VALLEY$CACHE_LOCK)
		{
			// An absent file is a silent miss with no warning.
			if (!Files.isRegularFile(cacheFile))
				return null;

			try
			{
				var root = NbtIo.m_128937_(cacheFile.toFile());
				if (root.m_128451_("schema") != MAGIC_VALLEY$CACHE_SCHEMA)
					return null;

				// 9 = list tag, 10 = compound tag
				var entries = root.m_128469_("entries");
				// As the comment above notes, the entry must be a list tag; a missing key or a
				// different tag type counts as a miss.
				if (!entries.m_128425_(key, 9))
					return null;

				var stored = entries.m_128437_(key, 10);
				// A list of the wrong length counts as a miss, so a partial entry is never served.
				if (stored.size() != expectedCount)
					return null;

				var positions = new ArrayList<ChunkPos>(stored.size());
				for (var tag : stored)
				{
					var position = (CompoundTag) tag;
					positions.add(new ChunkPos(position.m_128451_("x"), position.m_128451_("z")));
				}
				// The returned list is immutable, and it is the same list a cache hit hands to the
				// caller.
				return List.copyOf(positions);
			}
			catch (IOException | RuntimeException exception)
			{
				MAGIC_VALLEY$LOGGER.warn("Unable to read CalteDex stronghold cache {}; recomputing", cacheFile, exception);
				return null;
			}
		}
	}

	@Unique
	private static void magicValley$save(Path cacheFile, String key, List<ChunkPos> positions)
	{
		synchronized (MAGIC_VALLEY$CACHE_LOCK)
		{
			try
			{
				var root = new CompoundTag();
				// The existing file is read first so that entries stored under other keys survive
				// this save.
				if (Files.isRegularFile(cacheFile))
				{
					try
					{
						root = NbtIo.m_128937_(cacheFile.toFile());
					}
					catch (IOException | RuntimeException exception)
					{
						// An existing file that cannot be read counts as an empty root, so this save
						// replaces it.
					}
				}
				// A fresh root drops every entry that was written under another schema.
				if (root.m_128451_("schema") != MAGIC_VALLEY$CACHE_SCHEMA)
				{
					root = new CompoundTag();
					root.m_128405_("schema", MAGIC_VALLEY$CACHE_SCHEMA);
				}

				var entries = root.m_128469_("entries");
				var stored = new ListTag();
				for (var position : positions)
				{
					var value = new CompoundTag();
					value.m_128405_("x", position.f_45578_);
					value.m_128405_("z", position.f_45579_);
					stored.add(value);
				}
				// Replaces any earlier list stored under the same key.
				entries.m_128365_(key, stored);
				root.m_128365_("entries", entries);

				// The temporary file sits in the same directory, so the move normally stays on one
				// file system, where an atomic replace is possible.
				var temporary = cacheFile.resolveSibling(cacheFile.getFileName() + ".tmp");
				NbtIo.m_128944_(root, temporary.toFile());
				try
				{
					// Readers see either the old file or the complete new one; if atomic moves are
					// unsupported, the code falls back to a plain replacing move.
					Files.move(temporary, cacheFile, StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING);
				}
				catch (AtomicMoveNotSupportedException exception)
				{
					Files.move(temporary, cacheFile, StandardCopyOption.REPLACE_EXISTING);
				}
			}
			catch (IOException | RuntimeException exception)
			{
				MAGIC_VALLEY$LOGGER.warn("Unable to write CalteDex stronghold cache {}", cacheFile, exception);
			}
		}
	}

	@Unique
	private static long magicValley$elapsedMillis(long started)
	{
		// Integer division truncates, so 2,500,000 ns reports as 2 ms.
		return (System.nanoTime() - started) / 1_000_000L;
	}
}
