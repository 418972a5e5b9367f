/*
 * Replaces the parallel stream that JEI's createBaseList opens over ingredient types with a
 * sequential stream over the same collection, so the types are handled one after another on the
 * calling thread.
 */
package com.caltedex.magicvalleycompat.mixin;

import java.util.Collection;
import java.util.stream.Stream;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(targets = "mezz.jei.gui.ingredients.IngredientListElementFactory", remap = false)
public abstract class JeiIngredientListSequentialMixin {

    /**
     * With require = 0, a missing call leaves the parallel stream in place.
     */
    @Redirect(
            method = "createBaseList",
            at = @At(value = "INVOKE",
                    target = "Ljava/util/Collection;parallelStream()Ljava/util/stream/Stream;"),
            require = 0)
    private static Stream<?> magicValleyCompat$buildIngredientTypesSequentially(Collection<?> ingredientTypes) {
        return ingredientTypes.stream();
    }
}
