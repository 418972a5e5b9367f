/*
 * Cancels GuiClock's renderOverlay event handler at its head, so none of its drawing code ever
 * runs.
 */
package com.caltedex.magicvalleycompat.mixin;

import net.minecraft.client.gui.GuiGraphics;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Suppresses GuiClock's own HUD overlay entirely.
 */
@Mixin(targets = "com.natamus.guiclock_common_forge.events.GUIEvent", remap = false)
public abstract class GuiClockOverlayMixin {

    @Inject(method = "renderOverlay", at = @At("HEAD"), cancellable = true)
    private static void magicValley$useCombinedHud(GuiGraphics guiGraphics, float deltaTick, CallbackInfo callback) {
        // Unconditional, with no config or state check, so the overlay stays off whenever this
        // mixin is applied.
        callback.cancel();
    }
}
