/*
 * Suppresses the NumismaticsUtils overlay's render method at its head on every call, with no
 * condition.
 */
package com.caltedex.magicvalleycompat.mixin;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.gui.overlay.ForgeGui;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Always cancels the NumismaticsUtils overlay so that only the combined HUD
 * is drawn.
 */
@Mixin(targets = "io.github.chakyl.numismaticsutils.client.NumismaticsUtilsOverlay", remap = false)
public abstract class NumismaticsUtilsOverlayMixin {
    /**
     * The parameter list has to match the target render method for the injection to bind, even
     * though none of the values is read.
     */
    @Inject(method = "render", at = @At("HEAD"), cancellable = true)
    private void magicValley$useCombinedHud(
            ForgeGui forgeGui,
            GuiGraphics graphics,
            float partialTick,
            int screenWidth,
            int screenHeight,
            CallbackInfo callback
    ) {
        callback.cancel();
    }
}
