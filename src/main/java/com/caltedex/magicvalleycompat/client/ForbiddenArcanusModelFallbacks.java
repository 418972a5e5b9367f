/*
 * Concurrent set of resource locations shared across threads: add records an id, contains checks
 * for it and clear empties the set.
 */
package com.caltedex.magicvalleycompat.client;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;

public final class ForbiddenArcanusModelFallbacks {
    /**
     * A ConcurrentHashMap key set stores each id once and rejects null, so add(null) throws a
     * NullPointerException.
     */
    private static final Set<ResourceLocation> FALLBACK_MODELS = ConcurrentHashMap.newKeySet();

    private ForbiddenArcanusModelFallbacks() {
    }

    public static void clear() {
        FALLBACK_MODELS.clear();
    }

    public static void add(ResourceLocation modelId) {
        FALLBACK_MODELS.add(modelId);
    }

    public static boolean contains(ResourceLocation modelId) {
        return FALLBACK_MODELS.contains(modelId);
    }
}
