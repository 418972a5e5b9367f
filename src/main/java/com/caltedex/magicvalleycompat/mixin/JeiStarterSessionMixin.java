/*
 * Ties ClientSessionState to JEI's lifecycle: starting JEI opens the session and stopping it marks
 * the session closing. Both hooks run at the method head, so the flag changes before JEI's own
 * start or stop work. The other mixins read isClosing to cancel plugin and ingredient work.
 */
package com.caltedex.magicvalleycompat.mixin;

import com.caltedex.magicvalleycompat.client.ClientSessionState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "mezz.jei.library.startup.JeiStarter", remap = false)
public abstract class JeiStarterSessionMixin {

    @Inject(method = "start", at = @At("HEAD"), require = 0, remap = false)
    private void magicValleyCompat$openSession(CallbackInfo callbackInfo) {
        ClientSessionState.open();
    }

    @Inject(method = "stop", at = @At("HEAD"), require = 0, remap = false)
    private void magicValleyCompat$beginSessionClose(CallbackInfo callbackInfo) {
        ClientSessionState.beginClosing();
    }
}
