/*
 * Gives each CarvingContext two extra fields, exposed through CarvingContextSurfaceCacheAccess,
 * that hold one surface-rules context and the surface rule paired with it. Both start null and are
 * set together by cacheSurfaceRule, and the getters return them as stored. Deciding whether a
 * cached pair still applies is left to the callers.
 */
package com.caltedex.magicvalleycompat.mixin;

import com.caltedex.magicvalleycompat.access.CarvingContextSurfaceCacheAccess;

import net.minecraft.world.level.levelgen.SurfaceRules;
import net.minecraft.world.level.levelgen.carver.CarvingContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(CarvingContext.class)
public abstract class CarvingContextSurfaceCacheMixin implements CarvingContextSurfaceCacheAccess {
	@Unique
	private SurfaceRules.Context magicValley$cachedSurfaceContext;

	@Unique
	private SurfaceRules.SurfaceRule magicValley$cachedSurfaceRule;

	@Override
	public SurfaceRules.Context magicValley$getCachedSurfaceContext() {
		return this.magicValley$cachedSurfaceContext;
	}

	@Override
	public SurfaceRules.SurfaceRule magicValley$getCachedSurfaceRule() {
		return this.magicValley$cachedSurfaceRule;
	}

	/**
	 * Overwrites the previous pair, since there is one slot per carving context rather than a map.
	 */
	@Override
	public void magicValley$cacheSurfaceRule(SurfaceRules.Context context, SurfaceRules.SurfaceRule surfaceRule) {
		this.magicValley$cachedSurfaceContext = context;
		this.magicValley$cachedSurfaceRule = surfaceRule;
	}
}
