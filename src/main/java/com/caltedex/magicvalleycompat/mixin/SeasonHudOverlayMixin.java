/*
 * Cancels every call to SeasonHud's Forge overlay render method before its body runs, so that
 * overlay draws nothing.
 */
package com.caltedex.magicvalleycompat.mixin;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.gui.overlay.ForgeGui;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Suppresses SeasonHud's own overlay rendering in favour of the combined HUD.
 */
@Mixin(targets = "club.iananderson.seasonhud.forge.client.overlays.SeasonHudOverlay", remap = false)
public abstract class SeasonHudOverlayMixin {
    /**
     * No condition is checked; the parameters exist only to match the target signature, so every
     * frame, screen size and partial tick is suppressed.
     */
    @Inject(method = "render", at = @At("HEAD"), cancellable = true)
    private void magicValley$useCombinedHud(
        ForgeGui forgeGui, GuiGraphics graphics, float partialTick,
        int screenWidth, int screenHeight, CallbackInfo callback
    ) { callback.cancel(); }
}
