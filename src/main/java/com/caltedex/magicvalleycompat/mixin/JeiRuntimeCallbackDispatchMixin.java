/*
 * Replaces the fourth argument, index 3, that callOnPluginsNonBlocking passes to
 * callOnPluginsInternal. The replacement is the resolver from
 * JeiRuntimeCallbackScheduler.createRunnerResolver, so each plugin's runnables go to the consumers
 * that resolver returns. With require = 1, mixin application fails if the call is not found.
 */
package com.caltedex.magicvalleycompat.mixin;

import com.caltedex.magicvalleycompat.client.JeiRuntimeCallbackScheduler;

import java.util.function.Consumer;
import java.util.function.Function;

import mezz.jei.api.IModPlugin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Mixin(targets = "mezz.jei.library.load.PluginCaller", remap = false)
public abstract class JeiRuntimeCallbackDispatchMixin {

    @ModifyArg(
            method = "callOnPluginsNonBlocking",
            at = @At(value = "INVOKE",
                    target = "Lmezz/jei/library/load/PluginCaller;callOnPluginsInternal(Ljava/lang/String;Ljava/util/List;Ljava/util/function/Consumer;Ljava/util/function/Function;Lmezz/jei/library/load/IncompatiblePluginStore;Z)V"),
            index = 3,
            require = 1
    )
    private static Function<IModPlugin, Consumer<Runnable>> magicValley$sliceRuntimeCallbacks(
            Function<IModPlugin, Consumer<Runnable>> original) {
        // The original function is ignored, and the resolver is fetched again on every call.
        return JeiRuntimeCallbackScheduler.createRunnerResolver();
    }
}
