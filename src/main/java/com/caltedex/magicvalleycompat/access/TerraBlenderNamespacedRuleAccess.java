package com.caltedex.magicvalleycompat.access;

import java.util.Map;

import net.minecraft.world.level.levelgen.SurfaceRules;

/**
 * Exposes TerraBlender's already-built source surface rule and its registered branches to the
 * compatibility layer.
 */
public interface TerraBlenderNamespacedRuleAccess {
    /**
     * The rule TerraBlender built before any namespaced branches were added.
     */
    SurfaceRules.SurfaceRule magicValley$getBaseRule();

    /**
     * Branches keyed by namespace string, as TerraBlender registered them.
     */
    Map<String, SurfaceRules.SurfaceRule> magicValley$getRules();
}
