package com.caltedex.magicvalleycompat.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;

/**
 * Loads each Simply Swords config category only once per process. Concurrent callers wait
 * for the first load; a failed load is not cached.
 */
@Pseudo
@Mixin(targets = "net.sweenus.simplyswords.config.Config", remap = false)
public abstract class SimplySwordsConfigCacheMixin {
    /**
     * One future per category; a present, completed entry marks a finished load.
     */
    private static final ConcurrentMap<String, CompletableFuture<Void>>
        MAGIC_VALLEY_LOADED_CONFIGS = new ConcurrentHashMap<>();

    @WrapMethod(method = "safeValueFetch", require = 0)
    private static void magicValleyCompat$loadConfigCategoryOnce(
        String valueType, String category, Operation<Void> original
    ) {
        // The NUL separator keeps different value type and category pairs from forming the same
        // key.
        String key = valueType + '\0' + category;
        CompletableFuture<Void> loading = new CompletableFuture<>();
        // Only the caller that inserts its future runs the load; putIfAbsent makes this atomic.
        CompletableFuture<Void> existing = MAGIC_VALLEY_LOADED_CONFIGS.putIfAbsent(key, loading);
        if (existing != null) {
            // Wait until the first load of this category has finished.
            existing.join();
            // If the first load failed, join throws a CompletionException here instead of
            // returning.
            return;
        }
        try {
            original.call(valueType, category);
            loading.complete(null);
        } catch (RuntimeException | Error failure) {
            // Let a later caller retry a failed load rather than caching the failure.
            MAGIC_VALLEY_LOADED_CONFIGS.remove(key, loading);
            loading.completeExceptionally(failure);
            throw failure;
        }
    }
}
