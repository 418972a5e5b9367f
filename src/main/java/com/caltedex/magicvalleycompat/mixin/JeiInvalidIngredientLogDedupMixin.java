/*
 * Hooks JEI's createAndFilterInvalid in two ways. During a closing client session it returns an
 * empty result before any validation. Otherwise it lets the method run but routes its
 * single-argument warn call through a filter that logs each distinct error text once. Both
 * injectors share one descriptor and use require = 1, so a mismatch stops mixin application rather
 * than doing nothing.
 */
package com.caltedex.magicvalleycompat.mixin;

import com.caltedex.magicvalleycompat.client.BlueSkiesLeakCleanup;

import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import mezz.jei.api.ingredients.IIngredientHelper;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.ingredients.ITypedIngredient;

import org.apache.logging.log4j.Logger;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "mezz.jei.library.ingredients.TypedIngredient", remap = false)
public abstract class JeiInvalidIngredientLogDedupMixin {

    @Unique
    private static final String MAGIC_VALLEY_FILTER_INVALID_METHOD = "createAndFilterInvalid(Lmezz/jei/api/ingredients/IIngredientHelper;Lmezz/jei/api/ingredients/IIngredientType;Ljava/lang/Object;Z)Ljava/util/Optional;";

    /**
     * The set is concurrent, so adds from several threads stay consistent; nothing here removes
     * entries, so a key stays suppressed for the rest of the run.
     */
    @Unique
    private static final Set<String> MAGIC_VALLEY_LOGGED_INVALID_INGREDIENTS = ConcurrentHashMap.newKeySet();

    @Inject(method = MAGIC_VALLEY_FILTER_INVALID_METHOD, at = @At("HEAD"), cancellable = true, require = 1)
    private static <T> void magicValley$abortDiscardedSessionIngredientWork(
            IIngredientHelper<T> ingredientHelper,
            IIngredientType<T> ingredientType,
            T ingredient,
            boolean checkIngredient,
            CallbackInfoReturnable<Optional<ITypedIngredient<T>>> callback) {
        if (BlueSkiesLeakCleanup.isClientSessionClosing()) {
            // The helper is never consulted for this ingredient.
            callback.setReturnValue(Optional.empty());
        }
    }

    @Redirect(
            method = MAGIC_VALLEY_FILTER_INVALID_METHOD,
            at = @At(value = "INVOKE", target = "Lorg/apache/logging/log4j/Logger;warn(Ljava/lang/String;Ljava/lang/Object;)V"),
            require = 1)
    private static void magicValley$logEachInvalidIngredientOnce(
            Logger logger,
            String message,
            Object errorInfo) {
        // String.valueOf turns a null errorInfo into "null", and different objects with the same
        // text share one key, so a second warning with identical text is dropped.
        String deduplicationKey = String.valueOf(errorInfo);
        if (MAGIC_VALLEY_LOGGED_INVALID_INGREDIENTS.add(deduplicationKey)) {
            logger.warn(message, errorInfo);
        }
    }
}
