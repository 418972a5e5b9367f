/*
 * Short-circuits Sawmill's recursive primitive-cost search for items already cached with a null
 * result and counts those hits. The head injection reads the same cache map the recursive method
 * receives, and the return hook on process logs the count. The counter is static and never reset,
 * so each log line reports the total since the class loaded.
 */
package com.caltedex.magicvalleycompat.mixin;

import com.google.common.collect.Multimap;
import com.mojang.logging.LogUtils;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.world.item.Item;

import org.slf4j.Logger;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Sawmill caches a null map for items without a primitive cost. Reuse that cached null
 * instead of recomputing it.
 */
@Mixin(targets = "net.mehvahdjukaar.sawmill.SawmillRecipeGenerator", remap = false)
public abstract class SawmillNullCostCacheMixin {
    @Unique private static final Logger MAGIC_VALLEY_LOGGER = LogUtils.getLogger();
    /**
     * A plain static int with no synchronization, shared by every call to process.
     */
    @Unique private static int magicValley$negativeCacheHits;

    @Inject(
        method = "getPrimitiveCostRecursive",
        at = @At("HEAD"), cancellable = true, require = 1
    )
    private static void magicValley$reuseNegativePrimitiveCost(
        Item item,
        Multimap<?, ?> recipes,
        Map<Item, ?> cache,
        Set<?> visitedRecipes,
        int depth,
        CallbackInfoReturnable<Map<?, ?>> callbackInfo
    ) {
        // containsKey is required because get also returns null for absent items; only an item
        // stored with an explicit null is reused, and all others fall through to the original.
        if (cache.containsKey(item) && cache.get(item) == null) {
            magicValley$negativeCacheHits++;
            // Setting the return value cancels the original call, so no recursion or cache write
            // happens for this item.
            callbackInfo.setReturnValue(null);
        }
    }

    @Inject(
        method = "process(Ljava/util/Collection;)Ljava/util/List;",
        at = @At("RETURN"), require = 1
    )
    private static void magicValley$reportNegativeCacheHits(
        Collection<?> recipes,
        CallbackInfoReturnable<List<?>> callbackInfo
    ) {
        // Logged after every return from process, even when the count is zero.
        MAGIC_VALLEY_LOGGER.info("Reused {} cached negative Sawmill primitive-cost results",
            magicValley$negativeCacheHits);
    }
}
