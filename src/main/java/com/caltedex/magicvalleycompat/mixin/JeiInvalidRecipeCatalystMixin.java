/*
 * Guards JEI's catalyst registration by running each catalyst through
 * TypedIngredient.createAndFilterInvalid first, and dropping null or invalid ones with a single
 * warning. That validation call is the method JeiInvalidIngredientLogDedupMixin hooks. During a
 * closing session it yields empty, so every catalyst is skipped, and its invalid-ingredient
 * warnings are deduplicated there.
 */
package com.caltedex.magicvalleycompat.mixin;

import com.mojang.logging.LogUtils;

import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.runtime.IIngredientManager;
import mezz.jei.library.ingredients.TypedIngredient;

import org.slf4j.Logger;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "mezz.jei.library.load.registration.RecipeCatalystRegistration", remap = false)
public abstract class JeiInvalidRecipeCatalystMixin {

    @Unique
    private static final Logger MAGIC_VALLEY_LOGGER = LogUtils.getLogger();

    /**
     * The flag is static, so it is shared by every registration instance, and nothing here resets
     * it, so at most one warning is written per run.
     */
    @Unique
    private static boolean magicValley$reportedInvalidCatalyst;

    @Shadow
    @Final
    private IIngredientManager ingredientManager;

    /**
     * Skips recipe catalysts that are null or rejected by JEI's ingredient validation,
     * warning only for the first one.
     */
    @Inject(method = "addRecipeCatalyst(Lmezz/jei/api/ingredients/IIngredientType;Ljava/lang/Object;[Lmezz/jei/api/recipe/RecipeType;)V",
            at = @At("HEAD"),
            cancellable = true,
            require = 1,
            remap = false)
    private <T> void magicValley$skipInvalidOptionalCatalyst(
            IIngredientType<T> ingredientType,
            T ingredient,
            RecipeType<?>[] recipeTypes,
            CallbackInfo callback) {
        // A null check comes first so validation never sees null. A valid catalyst returns without
        // touching the callback, letting the original method register it.
        if (ingredient != null
                && TypedIngredient.createAndFilterInvalid(this.ingredientManager, ingredientType, ingredient, true)
                .isPresent()) {
            return;
        }

        if (!magicValley$reportedInvalidCatalyst) {
            magicValley$reportedInvalidCatalyst = true;
            MAGIC_VALLEY_LOGGER.warn("Magic Valley skipped an invalid optional JEI recipe catalyst; "
                    + "further invalid catalysts are suppressed");
        }
        // Cancelling keeps null or invalid catalysts out of registration entirely.
        callback.cancel();
    }
}
