/*
 * Sets each thread built by the executor lambda in JEI's PluginCaller to priority 3, below Java's
 * normal 5, by adjusting the returned thread at RETURN after it is built.
 */
package com.caltedex.magicvalleycompat.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "mezz.jei.library.load.PluginCaller", remap = false)
public abstract class JeiPluginLoaderPriorityMixin {

    @Inject(method = "lambda$getExecutor$0", at = @At("RETURN"), require = 1)
    private static void magicValley$lowerPluginLoaderPriority(
            Runnable task,
            CallbackInfoReturnable<Thread> callback) {
        callback.getReturnValue().setPriority(3);
    }
}
