/*
 * Gives the JEI bee-conversion category the same icon fallback as the breeding category. The
 * constructor's Map.get is redirected so that a missing id yields the first non-null bee in the
 * map, with a warning, instead of null.
 */
package com.caltedex.magicvalleycompat.mixin;

import com.mojang.logging.LogUtils;

import java.util.Map;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Pseudo
@Mixin(targets = "cy.jdkdigital.productivebees.compat.jei.BeeConversionRecipeCategory", remap = false)
public abstract class ProductiveBeesConversionIconMixin {
    /**
     * Every Map.get call in the constructor passes through this handler; with require = 1, loading
     * fails if there is none.
     */
    @Redirect(
        method = "<init>",
        at = @At(value = "INVOKE", target = "Ljava/util/Map;get(Ljava/lang/Object;)Ljava/lang/Object;"),
        require = 1,
        remap = false
    )
    private Object magicValleyCompat$useAvailableConversionIcon(
        Map<?, ?> bees,
        Object requestedId
    ) {
        Object requested = bees.get(requestedId);
        if (requested != null) return requested;

        // The fallback depends on the map's iteration order, so which bee appears can change with
        // that map's implementation.
        Object fallback = bees.values().stream()
            .filter(bee -> bee != null)
            .findFirst()
            .orElse(null);
        if (fallback != null) {
            LogUtils.getLogger().warn(
                "Productive Bees JEI conversion icon {} is unavailable; using the first registered bee instead",
                requestedId
            );
        }
        // Still null when every value is null or the map is empty, and then no warning is logged.
        return fallback;
    }
}
