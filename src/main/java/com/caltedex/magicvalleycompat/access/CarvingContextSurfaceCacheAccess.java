/*
 * Accessor contract for a cached pair of surface-rule context and surface rule: two getters read
 * the pair and a single setter writes both together.
 */
package com.caltedex.magicvalleycompat.access;

import net.minecraft.world.level.levelgen.SurfaceRules;

public interface CarvingContextSurfaceCacheAccess {
    SurfaceRules.Context magicValley$getCachedSurfaceContext();

    SurfaceRules.SurfaceRule magicValley$getCachedSurfaceRule();

    void magicValley$cacheSurfaceRule(SurfaceRules.Context context, SurfaceRules.SurfaceRule rule);
}
