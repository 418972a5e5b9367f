package com.caltedex.magicvalleycompat.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lowers the priority of the thread JEI creates for its background loading
 * executor.
 */
@Mixin(targets = "mezz.jei.library.startup.JeiStarter", remap = false)
public abstract class JeiBackgroundLoaderPriorityMixin {

    /**
     * Runs on the thread factory lambda's return, before the executor starts the thread.
     */
    @Inject(method = "lambda$getLoadingExecutor$0", at = @At("RETURN"), require = 1)
    private static void magicValley$lowerBackgroundLoaderPriority(Runnable runnable, CallbackInfoReturnable<Thread> callback) {
        // Two steps below normal priority.
        callback.getReturnValue().setPriority(Thread.NORM_PRIORITY - 2);
    }
}
