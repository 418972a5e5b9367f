/*
 * Intercepts identifier resolution in the stareval expression resolver used for shader options,
 * answering two names with fixed constants and leaving everything else to the original resolver.
 * Only IdToken elements are examined. A recognised name sets the callback's return value, which
 * cancels the original resolution, while an unrecognised name simply returns. Each fallback is
 * logged at most once per run through its own static flag.
 */
package com.caltedex.magicvalleycompat.mixin;

import com.mojang.logging.LogUtils;

import kroppeb.stareval.element.ExpressionElement;
import kroppeb.stareval.element.token.IdToken;
import kroppeb.stareval.expression.Expression;
import kroppeb.stareval.function.FunctionReturn;
import kroppeb.stareval.function.Type;

import org.slf4j.Logger;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Resolves shader variables that do not exist in 1.20.1 as inactive constants.
 */
@Pseudo
@Mixin(targets = "kroppeb.stareval.resolver.ExpressionResolver", remap = false)
public abstract class OculusLegacyShaderVariableMixin {
    @Unique
    private static final Logger MAGIC_VALLEY_LOGGER = LogUtils.getLogger();

    /**
     * Static flags that are set on first use, never cleared and shared by every resolver instance.
     */
    @Unique
    private static boolean magicValleyCompat$loggedPaleGardenFallback;

    @Unique
    private static boolean magicValleyCompat$loggedEndFlashFallback;

    /**
     * A fresh object that is equal only to itself, so an object-typed comparison against it cannot
     * match any other value.
     */
    @Unique
    private static final Object MAGIC_VALLEY_UNAVAILABLE_BIOME = new Object();

    @Inject(
            method = "resolveExpressionInternal",
            at = @At("HEAD"),
            cancellable = true,
            require = 1,
            remap = false
    )
    private void magicValleyCompat$resolvePost1201Variables(
            Type expectedType,
            ExpressionElement element,
            boolean direct,
            boolean implicitCasts,
            CallbackInfoReturnable<Expression> callback
    ) {
        // Non-identifier elements are left entirely to the original resolver.
        if (!(element instanceof IdToken token)) {
            return;
        }

        String id = token.getId();
        FunctionReturn value = new FunctionReturn();
        if ("BIOME_PALE_GARDEN".equals(id)) {
            // Pale Garden does not exist in 1.20.1. Values no real biome can
            // have are used for whichever type is requested.
            value.intReturn = Integer.MIN_VALUE;
            // All three slots are filled because this name is answered for whatever type is
            // expected, not only one.
            value.floatReturn = Float.NaN;
            value.objectReturn = MAGIC_VALLEY_UNAVAILABLE_BIOME;
            callback.setReturnValue(expectedType.createConstant(value));
            if (!magicValleyCompat$loggedPaleGardenFallback) {
                magicValleyCompat$loggedPaleGardenFallback = true;
                MAGIC_VALLEY_LOGGER.info(
                        "Resolved unavailable 1.20.1 shader biome BIOME_PALE_GARDEN as inactive ({})",
                        expectedType
                );
            }
        } else if (expectedType == Type.Float && "endFlashIntensity".equals(id)) {
            // endFlashIntensity is answered only when a Float is expected; if it is requested as
            // any other type, it falls through to the original resolver.
            value.floatReturn = 0.0F;
            callback.setReturnValue(Type.Float.createConstant(value));
            if (!magicValleyCompat$loggedEndFlashFallback) {
                magicValleyCompat$loggedEndFlashFallback = true;
                MAGIC_VALLEY_LOGGER.info(
                        "Resolved unavailable 1.20.1 shader variable endFlashIntensity as inactive"
                );
            }
        }
    }
}
