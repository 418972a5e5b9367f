/*
 * Memoizes the results of Macaw's Furniture calculateShapes per base shape and direction. The head
 * injection returns a stored shape on a hit and cancels the call; on a miss the original runs and
 * the return injection stores its result. Both share one static map, locked on itself, and hit and
 * miss counters that are logged when the server starts.
 */
package com.caltedex.magicvalleycompat.mixin;

import java.util.EnumMap;
import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "com.mcwfurnitures.kikoz.MacawsFurnitures", remap = false)
public abstract class MacawsFurnitureShapeCacheMixin {
    @Unique private static final Logger MAGIC_VALLEY_LOGGER =
            LoggerFactory.getLogger("Magic Valley Macaw's Furniture Shape Cache");
    /**
     * Keyed by identity, so a base shape equal in content but a different object gets its own
     * entry; this class never removes entries.
     */
    @Unique private static final Map<VoxelShape, EnumMap<Direction, VoxelShape>> MAGIC_VALLEY_SHAPES =
            new IdentityHashMap<>();
    @Unique private static int magicValley$hits;
    @Unique private static int magicValley$misses;

    @Inject(method = "calculateShapes", at = @At("HEAD"), cancellable = true, require = 1)
    private static void magicValley$reuseShapeRotation(
            Direction direction, VoxelShape baseShape, CallbackInfoReturnable<VoxelShape> callbackInfo) {
        synchronized (MAGIC_VALLEY_SHAPES) {
            EnumMap<Direction, VoxelShape> rotations = MAGIC_VALLEY_SHAPES.get(baseShape);
            if (rotations == null) {
                // Each miss is followed by an original computation, so the logged computed total
                // equals the miss count.
                magicValley$misses++;
                return;
            }
            VoxelShape cached = rotations.get(direction);
            if (cached == null) {
                magicValley$misses++;
                return;
            }
            magicValley$hits++;
            callbackInfo.setReturnValue(cached);
        }
    }

    /**
     * Runs only when the original body returns; a hit cancelled at the head does not reach it, so
     * stored shapes are not rewritten.
     */
    @Inject(method = "calculateShapes", at = @At("RETURN"), require = 1)
    private static void magicValley$cacheShapeRotation(
            Direction direction, VoxelShape baseShape, CallbackInfoReturnable<VoxelShape> callbackInfo) {
        synchronized (MAGIC_VALLEY_SHAPES) {
            // putIfAbsent keeps the first stored shape if two threads both missed and computed the
            // same rotation.
            MAGIC_VALLEY_SHAPES.computeIfAbsent(baseShape, ignored -> new EnumMap<>(Direction.class))
                    .putIfAbsent(direction, callbackInfo.getReturnValue());
        }
    }

    @Inject(method = "onServerStarting", at = @At("HEAD"), require = 1)
    private void magicValley$reportShapeCache(CallbackInfo callbackInfo) {
        synchronized (MAGIC_VALLEY_SHAPES) {
            MAGIC_VALLEY_LOGGER.info(
                    "Reused {} Macaw's Furniture shape rotations; computed {} rotations for {} base shapes",
                    magicValley$hits, magicValley$misses, MAGIC_VALLEY_SHAPES.size());
        }
    }
}
