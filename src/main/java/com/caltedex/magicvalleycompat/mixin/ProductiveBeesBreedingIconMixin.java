/*
 * Makes the JEI bee-breeding category's constructor tolerate a missing icon bee. The Map.get call
 * in the constructor is redirected: it returns the requested entry when it is present, and
 * otherwise the first non-null value in the map with a warning. @Pseudo allows the target class to
 * be absent.
 */
package com.caltedex.magicvalleycompat.mixin;

import com.mojang.logging.LogUtils;

import java.util.Map;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Pseudo
@Mixin(targets = "cy.jdkdigital.productivebees.compat.jei.BeeBreedingRecipeCategory", remap = false)
public abstract class ProductiveBeesBreedingIconMixin {
    /**
     * A Redirect without ordinal catches every Map.get in the constructor, not only the icon
     * lookup; require = 1 fails startup if none is found.
     */
    @Redirect(
        method = "<init>",
        at = @At(value = "INVOKE", target = "Ljava/util/Map;get(Ljava/lang/Object;)Ljava/lang/Object;"),
        require = 1, remap = false
    )
    private Object magicValleyCompat$useAvailableBreedingIcon(
        Map<?, ?> bees, Object requestedId
    ) {
        Object requested = bees.get(requestedId);
        if (requested != null) {
            return requested;
        }
        // Null is returned only if the map holds no non-null value; "first" follows the map's own
        // iteration order.
        Object fallback = bees.values().stream().filter(value -> value != null).findFirst().orElse(null);
        if (fallback != null) {
            LogUtils.getLogger().warn(
                "Productive Bees JEI icon {} is unavailable; using the first registered bee instead", requestedId);
        }
        return fallback;
    }
}
