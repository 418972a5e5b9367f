package com.caltedex.magicvalleycompat.mixin;

import net.minecraft.client.gui.screens.TitleScreen;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(TitleScreen.class)
public abstract class TitleScreenFadeMixin {
    /**
     * Mutable lets this final field be reassigned from the injected code.
     */
    @Shadow(remap = false)
    @Final
    @Mutable
    private boolean f_96714_;

    /**
     * Clears the title screen's fade flag before the screen initializes, so it
     * is shown without the fade-in.
     */
    @Inject(method = "m_7856_", at = @At("HEAD"), remap = false)
    private void magicValleyCompat$disableStuckFade(CallbackInfo callbackInfo) {
        // Set at HEAD so the init code that follows already sees the fade disabled.
        f_96714_ = false;
    }
}
