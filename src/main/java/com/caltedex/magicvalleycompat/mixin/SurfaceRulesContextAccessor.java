/*
 * Generates invokers for two update methods on the surface-rule context, which the carver cache
 * mixin uses to move a reused context to a new block position.
 */
package com.caltedex.magicvalleycompat.mixin;

import net.minecraft.world.level.levelgen.SurfaceRules;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(SurfaceRules.Context.class)
public interface SurfaceRulesContextAccessor {
    /**
     * Because remap = false, the given method name is matched exactly as written.
     */
    @Invoker(value = "m_189569_", remap = false)
    void magicValley$updateXZ(int x, int z);

    /**
     * Parameter order follows the target method: the cache mixin passes the two depths first, then
     * water height, then x, y and z.
     */
    @Invoker(value = "m_189576_", remap = false)
    void magicValley$updateY(
        int stoneDepthAbove, int stoneDepthBelow, int waterHeight, int x, int y, int z
    );
}
