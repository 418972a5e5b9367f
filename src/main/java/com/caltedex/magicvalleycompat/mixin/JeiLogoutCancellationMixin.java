/*
 * Stops JEI plugin calls once the client session is closing, by cancelling at the head of
 * runPlugin and of the per-plugin lambda inside callOnPluginsInternal. Each call reads
 * ClientSessionState.isClosing, so a plugin already running finishes, while any plugin reached
 * afterwards returns at once. With require = 0, a target that cannot be found is skipped.
 */
package com.caltedex.magicvalleycompat.mixin;

import com.caltedex.magicvalleycompat.client.ClientSessionState;

import java.util.function.Consumer;

import mezz.jei.api.IModPlugin;
import mezz.jei.library.load.IncompatiblePluginStore;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(
        targets = "mezz.jei.library.load.PluginCaller",
        remap = false)
public abstract class JeiLogoutCancellationMixin {

    @Inject(
            method = "runPlugin",
            at = @At("HEAD"),
            cancellable = true,
            require = 0,
            remap = false
    )
    private static void magicValleyCompat$skipPluginRunAfterLogout(
            IModPlugin plugin,
            Consumer<IModPlugin> caller,
            String callerName,
            IncompatiblePluginStore incompatibleStore,
            CallbackInfo callbackInfo) {
        if (ClientSessionState.isClosing()) {
            callbackInfo.cancel();
        }
    }

    /**
     * The lambda is targeted by its exact name; its parameters put the consumer first, unlike
     * runPlugin.
     */
    @Inject(
            method = "lambda$callOnPluginsInternal$3",
            at = @At("HEAD"),
            cancellable = true,
            require = 0,
            remap = false
    )
    private static void magicValleyCompat$skipAsyncAfterLogout(
            Consumer<IModPlugin> caller,
            IModPlugin plugin,
            String callerName,
            IncompatiblePluginStore incompatibleStore,
            CallbackInfo callbackInfo) {
        if (ClientSessionState.isClosing()) {
            callbackInfo.cancel();
        }
    }
}
