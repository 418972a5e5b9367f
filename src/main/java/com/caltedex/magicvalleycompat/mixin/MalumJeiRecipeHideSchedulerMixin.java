/*
 * Hands Malum's JEI recipe-type scan to MalumJeiRecipeHideScheduler instead of running it in
 * place, and calls the scheduler's cancel when JEI's runtime goes away. The redirect replaces the
 * Stream.forEach call inside the runtime-available lambda, passing on the same stream and per-type
 * consumer; require = 1 makes the mixin fail to apply if that call is not found, while the cancel
 * hook is optional.
 */
package com.caltedex.magicvalleycompat.mixin;

import com.caltedex.magicvalleycompat.client.MalumJeiRecipeHideScheduler;

import java.util.function.Consumer;
import java.util.stream.Stream;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "com.sammy.malum.compability.jei.JEIHandler", remap = false)
public abstract class MalumJeiRecipeHideSchedulerMixin {
    @Redirect(method = "lambda$onRuntimeAvailable$9", require = 1,
            at = @At(value = "INVOKE", target = "Ljava/util/stream/Stream;forEach(Ljava/util/function/Consumer;)V"))
    private static void magicValley$sliceRecipeTypeScan(Stream<?> recipeTypes, Consumer<Object> scanner) {
        MalumJeiRecipeHideScheduler.schedule(recipeTypes, scanner);
    }

    @Inject(method = "onRuntimeUnavailable", at = @At("HEAD"), require = 0)
    private void magicValley$cancelRecipeTypeScan(CallbackInfo callback) {
        MalumJeiRecipeHideScheduler.cancel();
    }
}
